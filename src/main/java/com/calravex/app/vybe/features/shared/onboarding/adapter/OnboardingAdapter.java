/*
 * Supplies the onboarding pager with three fragments, one for each index.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page is resumed, while off-screen
 * pages stay at most started.
 */
package com.calravex.app.vybe.features.shared.onboarding.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calravex.app.vybe.features.shared.onboarding.fragment.OnboardingFragment1;
import com.calravex.app.vybe.features.shared.onboarding.fragment.OnboardingFragment2;
import com.calravex.app.vybe.features.shared.onboarding.fragment.OnboardingFragment3;

public class OnboardingAdapter extends FragmentPagerAdapter {
    public OnboardingAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1: {
                return OnboardingFragment2.newInstance();
            }
            case 2: {
                return OnboardingFragment3.newInstance();
            }
            case 0:
            default: {
                return OnboardingFragment1.newInstance();
            }
        }
    }

    @Override
    public int getCount() {
        // Must match the index that OnboardingActivity.onPageSelected treats as the last page.
        return 3;
    }
}
