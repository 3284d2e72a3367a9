// Stand-in for ViewAnimator's AnimationBuilder (com.github.florent37.viewanimator): one step of a
// ViewAnimator chain, collecting property animations of its views.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one ObjectAnimator per view for each property asked for; build() plays them together as
 * one AnimatorSet with this step's duration, start delay and interpolator, while thenAnimate() and
 * start() go back to the owning chain.
 */
public class AnimationBuilder {

    private final ViewAnimator chain;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = ViewAnimator.DEFAULT_DURATION;
    private long startDelay;
    private Interpolator interpolator;

    AnimationBuilder(ViewAnimator chain, View[] views) {
        this.chain = chain;
        this.views = views;
    }

    // Scales both axes through the given values.
    public AnimationBuilder scale(float... values) {
        property(View.SCALE_X, values);
        return property(View.SCALE_Y, values);
    }

    public AnimationBuilder rotation(float... values) {
        return property(View.ROTATION, values);
    }

    // A sideways shake that dies down and ends where it started.
    public AnimationBuilder shake() {
        float d = views.length > 0 ? 12 * views[0].getResources().getDisplayMetrics().density : 24;
        return property(View.TRANSLATION_X, 0, d, -d, d, -d, d / 2, -d / 2, d / 4, -d / 4, 0);
    }

    public AnimationBuilder accelerate() {
        return interpolator(new AccelerateInterpolator());
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public AnimationBuilder thenAnimate(View... views) {
        return chain.addStep(views);
    }

    public void start() {
        chain.start();
    }

    private AnimationBuilder property(Property<View, Float> property, float... values) {
        for (View view : views) animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    Animator build() {
        AnimatorSet step = new AnimatorSet();
        step.playTogether(animators);
        step.setDuration(duration);
        step.setStartDelay(startDelay);
        if (interpolator != null) step.setInterpolator(interpolator);
        return step;
    }
}
