/*
 * Connects a ReferralActivity to its layout. The constructor finds the shimmer view and three text
 * views under the root and stores them in the activity's fields. It then attaches click listeners
 * that forward the close, copy and share buttons to the activity's handlers, keeping each button
 * so unbind can detach its listener. unbind clears every field and listener so no view keeps a
 * reference to the activity, and it may run only once.
 */
package com.calravex.app.vybe.features.shared.referralcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ReferralActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private ReferralActivity target;

    private View closePageButtonView;
    private View copyButtonView;
    private View shareButtonView;

    public ReferralActivity_ViewBinding(ReferralActivity target) {
        // The root is the window's decor view, so setContentView must have run before this
        // constructor, or a required view is missing and the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public ReferralActivity_ViewBinding(final ReferralActivity target, View source) {
        this.target = target;

        // The quoted description is used only in the exception raised when the id is absent or the
        // view has the wrong type.
        target.shimmerView = Utils.findRequiredViewAsType(source, R.id.shimmerView, "field 'shimmerView'", ShimmerFrameLayout.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", AppCompatTextView.class);
        target.inviteesTv = Utils.findRequiredViewAsType(source, R.id.inviteesTv, "field 'inviteesTv'", AppCompatTextView.class);
        target.inviteesLabel = Utils.findRequiredViewAsType(source, R.id.inviteesLabel, "field 'inviteesLabel'", AppCompatTextView.class);
        // One local is reused for each button in turn, and every button is also saved to its own
        // field.
        View view;
        view = Utils.findRequiredView(source, R.id.close_page_btn, "method 'onBackButtonClicked'");
        closePageButtonView = view;
        // Each debouncing listener ignores rapid repeat taps, so a quick double tap fires the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.copyButton, "method 'onCodeViewClicked'");
        copyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCodeViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButtonClicked'");
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReferralActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shimmerView = null;
        target.codeTv = null;
        target.inviteesTv = null;
        target.inviteesLabel = null;

        // Detaching the listeners matters because each anonymous listener captured target and
        // would keep the activity reachable from its view.
        closePageButtonView.setOnClickListener(null);
        closePageButtonView = null;
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
