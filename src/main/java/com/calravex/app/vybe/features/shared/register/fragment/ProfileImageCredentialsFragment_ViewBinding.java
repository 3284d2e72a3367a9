/*
 * Binds ProfileImageCredentialsFragment's views. The constructor looks up four views by id, writes
 * them into the fragment's fields, and wires the done and add-image buttons to the fragment's
 * click methods. Both clickable views are kept in fields so that unbind can remove their
 * listeners; unbind also clears the fragment's fields and may run only once.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class ProfileImageCredentialsFragment_ViewBinding implements Unbinder {
    private ProfileImageCredentialsFragment target;

    private View view7f0a00c3;

    private View view7f0a0392;

    @UiThread
    public ProfileImageCredentialsFragment_ViewBinding(ProfileImageCredentialsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.imageLoaderPb = Utils.findRequiredViewAsType(source, R.id.image_loader_pb, "field 'imageLoaderPb'", ProgressBar.class);
        target.infoProfileImage = Utils.findRequiredViewAsType(source, R.id.info_profile_image, "field 'infoProfileImage'", AppCompatTextView.class);
        target.registerImgVw = Utils.findRequiredViewAsType(source, R.id.register_img_vw, "field 'registerImgVw'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.profile_image_done_btn, "field 'profileImageDoneBtn' and method 'onDoneProfileImage'");
        // castView reuses the view already found for the click binding, so one lookup serves both
        // the field and the listener.
        target.profileImageDoneBtn = Utils.castView(view, R.id.profile_image_done_btn, "field 'profileImageDoneBtn'", AppCompatButton.class);
        view7f0a0392 = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable has run on the
        // main thread, so a fast double tap calls onDoneProfileImage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneProfileImage();
            }
        });
        // add_image_btn has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.add_image_btn, "method 'onChangeProfileImageClicked'");
        view7f0a00c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeProfileImageClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileImageCredentialsFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLoaderPb = null;
        target.infoProfileImage = null;
        target.registerImgVw = null;
        target.profileImageDoneBtn = null;

        // Removing the listeners releases the anonymous listeners, which hold a reference to the
        // fragment.
        view7f0a0392.setOnClickListener(null);
        view7f0a0392 = null;
        view7f0a00c3.setOnClickListener(null);
        view7f0a00c3 = null;
    }
}
