/*
 * Binds the child views of a conversation row to the fields of a
 * ConversationAdapter.ConversationViewHolder, and later releases them. The constructor looks up
 * each view by resource id under the row's root view and assigns it to the matching field.
 * unbind() nulls those same fields and works only once per binding.
 */
package com.calravex.app.vybe.features.shared.moreconversations.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class ConversationAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
    /**
     * Set only from construction until unbind(); null means the bindings were already cleared.
     */
    private ConversationAdapter.ConversationViewHolder target;

    @UiThread
    public ConversationAdapter$ConversationViewHolder_ViewBinding(ConversationAdapter.ConversationViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing under source; the quoted text names the
        // field in that error message.
        target.messageItemView = Utils.findRequiredView(source, R.id.message_item_view, "field 'messageItemView'");
        target.yourTurnView = Utils.findRequiredView(source, R.id.yourTurnView, "field 'yourTurnView'");
        // The AsType variant also casts the found view, and fails if it has a different type.
        target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.user_profile_image, "field 'userProfileImage'", AppCompatImageView.class);
        target.sentUsername = Utils.findRequiredViewAsType(source, R.id.sent_user_name, "field 'sentUsername'", EmojiTextView.class);
        target.sentMessage = Utils.findRequiredViewAsType(source, R.id.sent_message, "field 'sentMessage'", EmojiTextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", AppCompatTextView.class);
        target.dialogUnreadBubble = Utils.findRequiredViewAsType(source, R.id.dialog_unread_bubble, "field 'dialogUnreadBubble'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationAdapter.ConversationViewHolder target = this.target;
        // A second unbind() call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageItemView = null;
        target.yourTurnView = null;
        target.userProfileImage = null;
        target.sentUsername = null;
        target.sentMessage = null;
        target.messageTime = null;
        target.dialogUnreadBubble = null;
    }
}
