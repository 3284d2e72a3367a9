/*
 * Connects SharedCommentActivity to its layout: each annotated field is found by id under a root
 * view, and five views get click listeners that call the matching handler methods. The constructor
 * that takes only the activity uses the window's decor view as that root. unbind undoes both steps
 * by nulling the fields and removing the listeners, and it may be called only once.
 */
package com.calravex.app.vybe.features.shared.feedcomment.sharedcomment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SharedCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
     */
    private SharedCommentActivity target;

    /**
     * Each click-bound view is kept here so unbind can detach its listener; the back button is
     * held only here, since the activity has no field for it.
     */
    private View view7f0a0428;
    private View view7f0a0519;
    private View view7f0a051b;
    private View view7f0a051e;
    private View view7f0a00f2;

    public SharedCommentActivity_ViewBinding(SharedCommentActivity target) {
        // Binds against the whole window, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SharedCommentActivity_ViewBinding(final SharedCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, and the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", NestedScrollView.class);
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", CircleImageView.class);
        target.commentField = Utils.findRequiredViewAsType(source, R.id.commentField, "field 'commentField'", AppCompatEditText.class);
        // The view is found untyped first so an error can name both the field and its click
        // method, then it is cast to the field's type.
        target.sendButton = Utils.castView(
                Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onSendButtonClicked'"),
                R.id.sendButton, "field 'sendButton'", AppCompatImageButton.class);
        view7f0a0428 = target.sendButton;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards to the
        // handler.
        view7f0a0428.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendButtonClicked();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", EmojiTextView.class);
        target.bodyView = Utils.findRequiredViewAsType(source, R.id.bodyView, "field 'bodyView'", EmojiTextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", AppCompatTextView.class);
        // Kept as a plain View, because the activity only changes its visibility and handles its
        // clicks.
        target.videoLinkView = Utils.findRequiredView(source, R.id.videoLinkView, "field 'videoLinkView' and method 'onPlayButtonClicked'");
        view7f0a0519 = target.videoLinkView;
        view7f0a0519.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayButtonClicked();
            }
        });
        target.feedItemView = Utils.findRequiredView(source, R.id.feedItemView, "field 'feedItemView'");
        target.viewFeedView = Utils.findRequiredView(source, R.id.viewFeedView, "field 'viewFeedView' and method 'viewFeedClicked'");
        view7f0a051b = target.viewFeedView;
        view7f0a051b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewFeedClicked();
            }
        });
        target.footerView = Utils.findRequiredView(source, R.id.footerView, "field 'footerView'");
        target.commentPosterAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'commentPosterAvatar'", CircleImageView.class);
        target.commentUsername = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'commentUsername'", EmojiTextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", EmojiTextView.class);
        target.commentTimeStamp = Utils.findRequiredViewAsType(source, R.id.comment_time_stamp, "field 'commentTimeStamp'", AppCompatTextView.class);
        target.viewReplyView = Utils.findRequiredView(source, R.id.viewReplyView, "field 'viewReplyView' and method 'viewMoreReplyClicked'");
        view7f0a051e = target.viewReplyView;
        view7f0a051e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewMoreReplyClicked();
            }
        });
        target.commentRepliesPb = Utils.findRequiredViewAsType(source, R.id.commentRepliesPb, "field 'commentRepliesPb'", ProgressBar.class);
        target.commentRepliesRv = Utils.findRequiredViewAsType(source, R.id.commentRepliesRv, "field 'commentRepliesRv'", RecyclerView.class);
        // The back button is needed only for its click, so no activity field is set.
        view7f0a00f2 = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
        view7f0a00f2.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onBackButtonClicked();
                    }
                });
    }

    @Override
    public void unbind() {
        SharedCommentActivity target = this.target;
        // A second unbind fails here, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.toolbar = null;
        target.parentScrollView = null;
        target.userImageView = null;
        target.commentField = null;
        target.sendButton = null;
        target.titleView = null;
        target.bodyView = null;
        target.timeView = null;
        target.videoLinkView = null;
        target.feedItemView = null;
        target.viewFeedView = null;
        target.footerView = null;
        target.commentPosterAvatar = null;
        target.commentUsername = null;
        target.commentTv = null;
        target.commentTimeStamp = null;
        target.viewReplyView = null;
        target.commentRepliesPb = null;
        target.commentRepliesRv = null;

        // Removing the listeners cuts each view's link back to the activity through its anonymous
        // listener.
        view7f0a0428.setOnClickListener(null); view7f0a0428 = null;
        view7f0a0519.setOnClickListener(null); view7f0a0519 = null;
        view7f0a051b.setOnClickListener(null); view7f0a051b = null;
        view7f0a051e.setOnClickListener(null); view7f0a051e = null;
        view7f0a00f2.setOnClickListener(null); view7f0a00f2 = null;
    }
}
