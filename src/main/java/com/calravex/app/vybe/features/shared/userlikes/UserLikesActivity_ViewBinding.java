/*
 * Connects the activity's annotated fields to views found under a root view and attaches debounced
 * click listeners that call onBackButtonClicked and onReloadButtonClicked. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind clears every field and may run
 * only once.
 */
package com.calravex.app.vybe.features.shared.userlikes;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class UserLikesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it to detect a second call.
     */
    private UserLikesActivity target;

    private View view7f0a00f2;
    private View view7f0a03ca;

    public UserLikesActivity_ViewBinding(UserLikesActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public UserLikesActivity_ViewBinding(final UserLikesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // description text goes into that exception's message.
        target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", NestedScrollView.class);
        target.userLikesPb = Utils.findRequiredViewAsType(source, R.id.userLikesPb, "field 'userLikesPb'", ProgressBar.class);
        target.userLikesErrorView = Utils.findRequiredView(source, R.id.userLikesErrorView, "field 'userLikesErrorView'");
        target.userLikesEmptyView = Utils.findRequiredView(source, R.id.userLikesEmptyView, "field 'userLikesEmptyView'");
        target.errorImageView = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImageView'", AppCompatImageView.class);
        target.noLikesImage = Utils.findRequiredViewAsType(source, R.id.no_likes_image, "field 'noLikesImage'", AppCompatImageView.class);
        target.userLikesRv = Utils.findRequiredViewAsType(source, R.id.userLikesRv, "field 'userLikesRv'", RecyclerView.class);
        target.loadMoreProgressView = Utils.findRequiredView(source, R.id.loadMoreProgressView, "field 'loadMoreProgressView'");
        View view;
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
        view7f0a00f2 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so the back action is not
        // triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onReloadButtonClicked'");
        view7f0a03ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserLikesActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentScrollView = null;
        target.userLikesPb = null;
        target.userLikesErrorView = null;
        target.userLikesEmptyView = null;
        target.errorImageView = null;
        target.noLikesImage = null;
        target.userLikesRv = null;
        target.loadMoreProgressView = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view7f0a00f2.setOnClickListener(null);
        view7f0a00f2 = null;
        view7f0a03ca.setOnClickListener(null);
        view7f0a03ca = null;
    }
}
