// Stand-in for card-stack-view's RewindAnimationSetting (com.yuyakaido.android.cardstackview): how
// CardStackView.rewind() brings the last swiped card back (it comes in from the given direction).
package com.yuyakaido.android.cardstackview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Carries a rewind's direction, duration and interpolator in package-private fields, where the
 * library's class exposes them through public getters.
 */
public class RewindAnimationSetting {
    final Direction direction;
    final int duration;
    final Interpolator interpolator;

    private RewindAnimationSetting(Builder b) {
        direction = b.direction;
        duration = b.duration;
        interpolator = b.interpolator;
    }

    public static class Builder {
        private Direction direction = Direction.Left;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new DecelerateInterpolator();

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(this);
        }
    }
}
