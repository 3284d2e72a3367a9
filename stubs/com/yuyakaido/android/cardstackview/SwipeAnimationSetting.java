// Stand-in for card-stack-view's SwipeAnimationSetting (com.yuyakaido.android.cardstackview): how
// CardStackView.swipe() (and a released drag) throws the top card off.
package com.yuyakaido.android.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Carries a swipe's direction, duration and interpolator in package-private fields, where the
 * library's class exposes them through public getters.
 */
public class SwipeAnimationSetting {
    final Direction direction;
    final int duration;
    final Interpolator interpolator;

    private SwipeAnimationSetting(Builder b) {
        direction = b.direction;
        duration = b.duration;
        interpolator = b.interpolator;
    }

    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new AccelerateInterpolator();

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

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(this);
        }
    }
}
