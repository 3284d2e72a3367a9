/*
 * Runs the three-page onboarding pager and leads on to login. onCreate attaches an
 * OnboardingAdapter to the pager, registers this activity as the page listener and links the ink
 * indicator to the same pager. onPageSelected shows the skip-button wrapper when page index 2 is
 * selected and hides it on any other page. Pressing skip records that the landing was seen, opens
 * LoginActivity and finishes this activity.
 */
package com.calravex.app.vybe.features.shared.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.features.shared.onboarding.adapter.OnboardingAdapter;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class OnboardingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.onboarding_view_pager)
    ViewPager onboardingViewPager;
    @BindView(R.id.indicator)
    InkPageIndicator indicator;
    @BindView(R.id.skip_btn_wrapper)
    View skipBtnWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // create adapter
        OnboardingAdapter onboardingAdapter = new OnboardingAdapter(getSupportFragmentManager());
        onboardingViewPager.setAdapter(onboardingAdapter);
        // onPageSelected is not called for the first page when the adapter is set, so the
        // wrapper's starting visibility comes from the layout.
        onboardingViewPager.addOnPageChangeListener(this);
        indicator.setViewPager(onboardingViewPager);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the last page, because OnboardingAdapter.getCount() returns 3. If the page
        // count changes, this index must change with it.
        if (position == 2) {
            skipBtnWrapper.setVisibility(View.VISIBLE);
        } else {
            skipBtnWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The seen flag is set before leaving. finish() drops onboarding from the back stack, so
     * pressing back in login does not return here.
     */
    @OnClick(R.id.skip_btn)
    void onClickDone() {
        SessionManager.setSeenLanding();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
