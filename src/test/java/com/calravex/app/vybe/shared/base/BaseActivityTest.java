/*
 * Checks how BaseActivity binds views through ButterKnife. BoundActivity only sets a content view
 * and a toolbar. The nested BoundActivity_ViewBinding, which ButterKnife finds by class name,
 * counts each construction as a bind and each unbind call as an unbind. setup() runs the activity
 * through create to resume, and it must bind exactly once. destroy must unbind exactly once.
 */
package com.calravex.app.vybe.shared.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.calravex.app.vybe.utils.manager.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /** A screen like the app's: it only sets its content view and never binds by itself. */
    public static class BoundActivity extends BaseActivity {
        /**
         * Written only by the binding class below.
         */
        int binds;
        int unbinds;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            setSupportActionBar(new Toolbar(this));
        }
    }

    /** Found by ButterKnife by name, like the committed *_ViewBinding classes. */
    public static class BoundActivity_ViewBinding implements Unbinder {
        private BoundActivity target;

        public BoundActivity_ViewBinding(BoundActivity target, View source) {
            this.target = target;
            // Each construction counts as one bind, so binding twice would show as 2.
            target.binds++;
        }

        @Override
        public void unbind() {
            // A second unbind throws, so a double unbind fails the test instead of slipping by as
            // a count.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.unbinds++;
            target = null;
        }
    }

    @Test
    public void bindsOnceAfterSetContentViewAndUnbindsOnDestroy() {
        // Done before buildActivity, so it is ready when BaseActivity's creation runs under the
        // plain Application.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        ActivityController<BoundActivity> controller = Robolectric.buildActivity(BoundActivity.class).setup();
        BoundActivity activity = controller.get();
        assertEquals(1, activity.binds);

        controller.destroy();
        assertEquals(1, activity.unbinds);
    }

}
