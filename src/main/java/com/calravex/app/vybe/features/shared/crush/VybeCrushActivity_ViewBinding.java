/*
 * Connects the back button of a VybeCrushActivity to its onBackButtonClicked handler through a
 * ButterKnife debouncing click listener, and undoes that on unbind. The one-argument constructor
 * binds against the activity's window decor view. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.calravex.app.vybe.features.shared.crush;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class VybeCrushActivity_ViewBinding implements Unbinder {
    private VybeCrushActivity target;

    private View view2131362034;

    public VybeCrushActivity_ViewBinding(VybeCrushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VybeCrushActivity_ViewBinding(final VybeCrushActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
        view2131362034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing the listener drops the anonymous listener's reference to the activity, so the
        // button no longer holds on to it.
        view2131362034.setOnClickListener(null);
        view2131362034 = null;
    }
}
