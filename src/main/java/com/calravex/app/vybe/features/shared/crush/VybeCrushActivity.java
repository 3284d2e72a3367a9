package com.calravex.app.vybe.features.shared.crush;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.crush.adapter.SectionsPagerAdapter;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Screen hosting the crush request lists; it inflates the layout, sets the received and sent tabs
 * on its pager and wires the back button, leaving loading to the tabs it contains.
 */
public class VybeCrushActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vybe_crush);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }
}
