// Stand-in for ViewAnimator (com.github.florent37.viewanimator), written from this app's callers:
// animate(views) starts a chain of steps; each step (the first, then one per thenAnimate(views)) runs its
// property animations together with its own duration, start delay and interpolator; start() plays the steps
// one after another as one AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    // Default length of a step, in ms.
    static final long DEFAULT_DURATION = 300;

    private final List<AnimationBuilder> steps = new ArrayList<>();

    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addStep(views);
    }

    AnimationBuilder addStep(View... views) {
        AnimationBuilder step = new AnimationBuilder(this, views);
        steps.add(step);
        return step;
    }

    void start() {
        List<Animator> sequence = new ArrayList<>();
        for (AnimationBuilder step : steps) sequence.add(step.build());
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(sequence);
        all.start();
    }
}
