/*
 * Supplies the two tabs of the crush screen: position 0 shows received requests and position 1
 * shows sent requests. getItem creates each fragment, and each title comes from string resources.
 */
package com.calravex.app.vybe.features.shared.crush.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.crush.fragment.ReceivedRequestFragment;
import com.calravex.app.vybe.features.shared.crush.fragment.SentRequestFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches the resumed
        // state; the other is held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return SentRequestFragment.newInstance();
            // Positions outside 0 and 1 fall back to the received tab; getCount returning 2 keeps
            // the pager from asking for them.
            case 0:
            default:
                return ReceivedRequestFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return mContext.getResources().getString(R.string.tab_text_2);

            case 0:
            default:
                return mContext.getResources().getString(R.string.tab_text_1);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
