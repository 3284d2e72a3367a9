/*
 * Shows a fixed list of three title-and-body update notes, taken from string resources, in a
 * vertical RecyclerView, and closes when the close button is tapped. onCreate sets the layout and
 * then calls initRv. initRv configures updateRv and fills it through AppUpdateAdapter with the
 * list from getAppUpdateData. The close handler calls DeviceManager.setSeenAppUpdate before
 * leaving through onBackPressed.
 */
package com.calravex.app.vybe.features.shared.whatsnew;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.main.adapter.AppUpdateAdapter;
import com.calravex.app.vybe.model.app.AppUpdate;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import java.util.ArrayList;
import java.util.List;

public class WhatsNewActivity extends BaseActivity {
    @BindView(R.id.updateRv) RecyclerView updateRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRv runs, because initRv dereferences updateRv, which
        // is a view in this layout.
        setContentView(R.layout.activity_whats_new);
        initRv();
    }

    @OnClick(R.id.close_page_btn)
    void cancelButtonAction() {
        DeviceManager.setSeenAppUpdate();
        onBackPressed();
    }

    private void initRv() {
        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(this);
        updateRv.setNestedScrollingEnabled(false);
        updateRv.setItemAnimator(new DefaultItemAnimator());
        updateRv.addItemDecoration(new RecyclerInsetsDecoration(30, 0));
        updateRv.setLayoutManager(layoutManagerVertical);

        List<AppUpdate> updateList = getAppUpdateData();

        AppUpdateAdapter listAdapter = new AppUpdateAdapter(updateList);
        updateRv.setAdapter(listAdapter);
    }

    private List<AppUpdate> getAppUpdateData() {
        List<AppUpdate> appUpdate = new ArrayList<>();
        // Each entry pairs title_N with body_N, and list order is display order. Adding a note
        // means adding both strings and one more line here.
        appUpdate.add(new AppUpdate(getString(R.string.app_update_title_1), getString(R.string.app_update_body_1)));
        appUpdate.add(new AppUpdate(getString(R.string.app_update_title_2), getString(R.string.app_update_body_2)));
        appUpdate.add(new AppUpdate(getString(R.string.app_update_title_3), getString(R.string.app_update_body_3)));
        return appUpdate;
    }

}
