/*
 * Connects a PhotoViewActivity to its layout views. The constructor finds the PhotoView and the
 * close button under the given root, stores the PhotoView in the activity's field and wires the
 * button to onCloseButtonClicked. unbind later clears both so the views stop holding the activity,
 * and it may run only once per binding.
 */
package com.calravex.app.vybe.features.shared.photoview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    private View closeButtonView;

    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        // Views are searched from the window's decor view, so setContentView must already have run
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageView'", PhotoView.class);
        View view;
        // The button is kept in a field so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.dialog_bt_close, "method 'onCloseButtonClicked'");
        closeButtonView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so one quick double tap
        // closes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
