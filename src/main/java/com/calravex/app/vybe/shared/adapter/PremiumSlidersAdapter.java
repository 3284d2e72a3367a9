/*
 * Feeds a ViewPager a fixed run of eight premium-feature slides. Each slide is inflated from the
 * same layout and filled by initViews with an icon and a text chosen by page position. Pages are
 * removed on destroy, and with no getItemPosition override they keep their positions across
 * data-change notices.
 */
package com.calravex.app.vybe.shared.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.calravex.app.vybe.R;

public class PremiumSlidersAdapter extends PagerAdapter {

    private final Activity activity;

    public PremiumSlidersAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This fixed count must match the switch in initViews: positions 0 to 7 each have a slide,
        // so adding a slide means changing both.
        return 8;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The activity is only used as a context to get the inflater.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.premium_slide, container, false);

        initViews(view, position);

        container.addView(view);

        return view;

    }

    private void initViews(View view, int position) {

        AppCompatTextView infoTextView = view.findViewById(R.id.infoTextView);

        AppCompatImageView iconView = view.findViewById(R.id.imageIconView);

        // Position n shows premium_info_(n+1); e.g. position 3 pairs the offer icon with
        // premium_info_4. Position 0 has no case and takes the default, so any position outside 1
        // to 7 would also show the first slide.
        switch (position) {
            case 1:
                iconView.setImageResource(R.drawable.ic_love_struck);
                infoTextView.setText(R.string.premium_info_2);
                break;
            case 2:
                iconView.setImageResource(R.drawable.round_toggle_on_24);
                infoTextView.setText(R.string.premium_info_3);
                break;
            case 3:
                iconView.setImageResource(R.drawable.round_local_offer_24);
                infoTextView.setText(R.string.premium_info_4);
                break;
            case 4:
                iconView.setImageResource(R.drawable.outline_refresh_24);
                infoTextView.setText(R.string.premium_info_5);
                break;
            case 5:
                iconView.setImageResource(R.drawable.round_room_24);
                infoTextView.setText(R.string.premium_info_6);
                break;
            case 6:
                iconView.setImageResource(R.drawable.round_graphic_eq_24);
                infoTextView.setText(R.string.premium_info_7);
                break;
            case 7:
                iconView.setImageResource(R.drawable.outline_block_24);
                infoTextView.setText(R.string.premium_info_8);
                break;
            default:
                iconView.setImageResource(R.drawable.outline_favorite_24);
                infoTextView.setText(R.string.premium_info_1);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view undoes the addView from instantiateItem, since the view itself is the
        // page key.
        container.removeView((View) object);
    }

}
