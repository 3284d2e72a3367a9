/*
 * Plays a repeating image-swap animation on the second onboarding slide. After the view is
 * created, a Runnable that reposts itself on the Handler resets both images' scale and starts a
 * ViewAnimator chain. The first run comes 500 ms after view creation, and later runs every 8000
 * ms, because doAnimations raises timer. onDestroyView removes all pending posts, so the loop
 * stops when the view is destroyed.
 */
package com.calravex.app.vybe.features.shared.onboarding.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.github.florent37.viewanimator.ViewAnimator;

public class OnboardingFragment2 extends BaseFragment {

    @BindView(R.id.slide_image_1)
    AppCompatImageView slideImage1;
    @BindView(R.id.slide_image_2)
    AppCompatImageView slideImage2;
    /**
     * Delay in milliseconds before the next run: 500 before the first, then 8000 once doAnimations
     * has run.
     */
    private long timer = 500;
    private final Handler handler = new Handler();

    public static OnboardingFragment2 newInstance() {
        return new OnboardingFragment2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this Handler, ending the
        // loop. It runs before super so no run is left queued once the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.welcome_slide_2;
    }

    /**
     * The Runnable reads timer each time it reposts. It is already 8000 by then, so the second run
     * fires 8000 ms after the first.
     */
    private void initViews() {
        // The runnable posts itself again and keeps repeating until the fragment view is
        // destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doInitialScale();
                doAnimations();
                handler.postDelayed(this, timer);
            }
        }, timer);
    }

    /**
     * Each pass: slideImage1 waits 4000 ms, then shrinks to 0 over 500 ms; slideImage2 then grows
     * from 0 to 1 over 500 ms; after a 200 ms delay slideImage2 shakes for 700 ms. That adds up to
     * 5900 ms, which is shorter than the 8000 ms period.
     */
    private void doAnimations() {
        ViewAnimator
                .animate(slideImage1)
                .scale(1, 0)
                .accelerate()
                .startDelay(4000)
                .duration(500)
                .thenAnimate(slideImage2)
                .scale(0, 1)
                .accelerate()
                .duration(500)
                .thenAnimate(slideImage2)
                .shake()
                .interpolator(new LinearInterpolator())
                .startDelay(200)
                .duration(700)
                .start();
        // From the second run on, the repost interval is 8000 ms.
        timer = 8000;
    }

    /**
     * Restores the starting state on every run, with image 1 at full size and image 2 hidden,
     * whatever scale the previous pass left behind.
     */
    private void doInitialScale() {
        slideImage1.setScaleX(1);
        slideImage1.setScaleY(1);
        slideImage2.setScaleX(0);
        slideImage2.setScaleY(0);
    }
}
