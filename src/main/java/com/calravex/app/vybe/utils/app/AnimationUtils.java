/*
 * Static helpers that start short ViewAnimator animations on a view: a 200 ms scale dip to 80% and
 * back, and 250 ms rotations to 45 degrees and back to -2 degrees.
 */
package com.calravex.app.vybe.utils.app;

import android.view.View;

import com.github.florent37.viewanimator.ViewAnimator;

public class AnimationUtils {

    public static void doAnimateCardView(View view) {
        ViewAnimator.animate(view)
                .scale(1.0f, 0.8f, 1.0f)
                .accelerate()
                .duration(200)
                .start();
    }

    public static void rotateImageButtonForward(View view) {
        ViewAnimator.animate(view)
                .rotation(45f)
                .duration(250)
                .start();
    }

    public static void rotateImageButtonBackward(View view) {
        ViewAnimator.animate(view)
                .rotation(-2f)
                .duration(250)
                .start();
    }
}
