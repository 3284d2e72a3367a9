/*
 * Binds a RequestViewHolder to the views of its item layout. It fills the profileImage,
 * profileName, noteView and crushIcon fields and attaches debouncing click listeners. The profile
 * image, the profile name and view_profile all lead to viewProfileAction, while the accept and
 * reject buttons lead to their own actions. Each view with a listener is kept in a field so unbind
 * can detach it. unbind may run once; it nulls the holder's fields and throws if called again.
 */
package com.calravex.app.vybe.features.shared.crush.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RequestAdapter$RequestViewHolder_ViewBinding implements Unbinder {
    private RequestAdapter.RequestViewHolder target;

    private View view2131362705;

    private View view2131362713;

    private View view2131363105;

    private View view2131361893;

    private View view2131362761;

    public RequestAdapter$RequestViewHolder_ViewBinding(final RequestAdapter.RequestViewHolder target,
                                                        View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, so every view named here
        // must exist in the item layout. castView checks the expected type before the field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'viewProfileAction'");
        target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
        view2131362705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewProfileAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_name, "field 'profileName' and method 'viewProfileAction'");
        target.profileName = Utils.castView(view, R.id.profile_name, "field 'profileName'", EmojiTextView.class);
        view2131362713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewProfileAction();
            }
        });
        // noteView and crushIcon only display data, so they are looked up and cast in one step and
        // no view reference is kept for them.
        target.noteView = Utils.findRequiredViewAsType(source, R.id.note_view, "field 'noteView'", EmojiTextView.class);
        target.crushIcon = Utils.findRequiredViewAsType(source, R.id.crushIcon, "field 'crushIcon'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.view_profile, "method 'viewProfileAction'");
        view2131363105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewProfileAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.accept_btn, "method 'acceptRequestAction'");
        view2131361893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptRequestAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_btn, "method 'rejectRequestAction'");
        view2131362761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rejectRequestAction();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is cleared, so its fields can still
        // be reset afterward.
        RequestAdapter.RequestViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileImage = null;
        target.profileName = null;
        target.noteView = null;
        target.crushIcon = null;

        // Removing each listener drops the anonymous listener's hold on the holder.
        view2131362705.setOnClickListener(null);
        view2131362705 = null;
        view2131362713.setOnClickListener(null);
        view2131362713 = null;
        view2131363105.setOnClickListener(null);
        view2131363105 = null;
        view2131361893.setOnClickListener(null);
        view2131361893 = null;
        view2131362761.setOnClickListener(null);
        view2131362761 = null;
    }
}
