/*
 * Shows a dialog with no title bar that lists four registration rules, each a title and text pair
 * from string resources, in a RecyclerView through AppUpdateAdapter. The proceed button dismisses
 * the dialog itself. The close button only notifies the CallbackResult the caller set through
 * setOnCallbackResult, and does nothing if none was set.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.main.adapter.AppUpdateAdapter;
import com.calravex.app.vybe.model.app.AppUpdate;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import java.util.ArrayList;
import java.util.List;

public class WelcomeDialogFragment extends DialogFragment {

    @BindView(R.id.rulesRv)
    RecyclerView rulesRv;

    /**
     * May be null; the caller sets it through setOnCallbackResult before close is clicked.
     */
    public CallbackResult callbackResult;


    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so it is done
        // right after the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_welcome, container, false);
        // Binds rulesRv and both click methods, so rulesRv is set before onViewCreated uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRv();
    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rulesRv.setNestedScrollingEnabled(false);
        rulesRv.setItemAnimator(new DefaultItemAnimator());

        int spacingInPixels = 30;
        int headerNum = 0;
        rulesRv.addItemDecoration(new RecyclerInsetsDecoration(spacingInPixels, headerNum));
        rulesRv.setLayoutManager(manager);
        // The list is rebuilt each time the view is created, and the rules are shown in order 1 to
        // 4.
        List<AppUpdate> rulesData = getAppUpdateData();
        AppUpdateAdapter appUpdateAdapter = new AppUpdateAdapter(rulesData);
        rulesRv.setAdapter(appUpdateAdapter);
    }

    /**
     * Each entry pairs the matching title and info string resources, so adding a rule means adding
     * both resources and one line here.
     */
    private List<AppUpdate> getAppUpdateData() {
        List<AppUpdate> rules = new ArrayList<>();
        rules.add(new AppUpdate(getString(R.string.rules_title_1),
                getString(R.string.rules_info_1)));
        rules.add(new AppUpdate(getString(R.string.rules_title_2),
                getString(R.string.rules_info_2)));
        rules.add(new AppUpdate(getString(R.string.rules_title_3),
                getString(R.string.rules_info_3)));

        rules.add(new AppUpdate(getString(R.string.rules_title_4),
                getString(R.string.rules_info_4)));
        return rules;
    }

    @OnClick(R.id.close_page_btn)
    void onClosePageAction() {
        // Close does not dismiss the dialog; what happens next is left entirely to the callback.
        if (callbackResult != null) {
            callbackResult.closeButtonClicked();
        }
    }

    @OnClick(R.id.create_account_proceed_btn)
    void onCreateAccountAction() {
        // Proceed only dismisses the dialog and does not notify callbackResult.
        dismiss();
    }

    public interface CallbackResult {
        void closeButtonClicked();
    }
}
