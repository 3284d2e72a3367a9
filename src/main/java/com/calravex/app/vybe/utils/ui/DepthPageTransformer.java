package com.calravex.app.vybe.utils.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages leaving to the left slide out as usual; pages leaving to the right stay in place, fade and
 * shrink, so the next one seems to come from behind.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The page moving left, or the settled page: the default slide.
            page.setAlpha(1f);
            // Resets what the right-hand branch set, because the same page can move from the right
            // back to the centre.
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page moving right: fade it and cancel the slide so it stays centred while it
            // shrinks.
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            // For example, at position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875 and alpha is
            // 0.5. At position 1 the scale is 0.75 and alpha is 0.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}
