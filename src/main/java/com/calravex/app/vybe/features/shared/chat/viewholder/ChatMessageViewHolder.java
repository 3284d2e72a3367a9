/*
 * Binds one text-message row: the quoted reply block, the message text, the time, the sent icon
 * and read tint, the optional date header, the reply-tap and long-press handlers, and the bubble
 * background. Each step sets or hides its views on every call, so a recycled row shows only the
 * current message. The sent indicator may be missing from the layout, and the bubble style depends
 * on the sender and on the row's first and last flags.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.utils.app.DateFormatter;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.Timestamp;

import javax.annotation.Nullable;

@SuppressWarnings({"ALL", "unused"})
public class ChatMessageViewHolder extends BaseMessageViewHolder {

    @BindView(R.id.dateText)
    AppCompatTextView dateText;
    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.replyContentView)
    View replyContentView;
    @BindView(R.id.replyViewDivider)
    View replyViewDivider;
    @BindView(R.id.replyViewDivider2)
    View replyViewDivider2;
    @BindView(R.id.clickableReplyView)
    View clickableReplyView;
    @BindView(R.id.replyToUsernameTv)
    EmojiTextView replyToUsernameTv;
    @BindView(R.id.replyToMessageTv)
    EmojiTextView replyToMessageTv;
    @BindView(R.id.messageText)
    EmojiTextView messageText;
    @BindView(R.id.messageTime)
    AppCompatTextView messageTime;
    // The binding leaves this null when the layout lacks it; both read-state methods then return
    // early.
    @Nullable
    @BindView(R.id.sentIndicator)
    AppCompatImageView sentIndicator;
    @BindView(R.id.topDivider)
    View topDivider;


    public ChatMessageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    // isFirstItem also decides whether the date header appears; clickListener is captured by the
    // reply-tap and long-press lambdas.
    public void bind(Message message, boolean isFirstItem,
                     boolean isLastItem, final ChatItemClickListener clickListener) {
        bindReplyView(message);
        bindMessageText(message);
        bindMessageTime(message.getMilliseconds());
        bindMessageReadIcon(message.getMilliseconds());
        bindReadReceipt(message.getStatus());
        bindMessageDate(isFirstItem, message.getMilliseconds());
        bindLongClickListener(message, clickListener);
        bindViewBackground(message, isFirstItem, isLastItem);
    }

    @Override
    public void bindMessageTime(Timestamp milliseconds) {
        if (milliseconds == null) {
            messageTime.setText("");
        } else {
            String formatedTime = DateFormatter.format(milliseconds.toDate(), DateFormatter.Template.TIME_12_HOURS);
            messageTime.setText(formatedTime);
        }

    }

    @Override
    public void bindMessageReadIcon(Timestamp milliseconds) {
        if (sentIndicator == null) {
            return;
        }

        // If the milliseconds has null value, then it was considered as sent
        // and changing the indicator to done icon.
        if (milliseconds == null) {
            sentIndicator.setImageResource(R.drawable.ic_done);
        } else {
            sentIndicator.setImageResource(R.drawable.round_done_all_24);
        }
    }

    @Override
    public void bindMessageDate(boolean shouldShowDate, Timestamp milliseconds) {
        // The header shows only when there is a timestamp and shouldShowDate is true; a null
        // timestamp hides it in either case.
        if (milliseconds == null) {
            dateText.setVisibility(View.GONE);
        } else {
            if (shouldShowDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(getFormattedMessageDate(milliseconds.toDate()));
            } else {
                dateText.setVisibility(View.GONE);
            }
        }
    }

    // Without a replyTo, the whole quote block and both dividers are hidden. With one, the
    // username and quoted text are shown, and the length of the quoted text picks which divider
    // appears.
    private void bindReplyView(Message message) {
        if (message.getReplyTo() == null) {
            replyContentView.setVisibility(View.GONE);
            replyViewDivider.setVisibility(View.GONE);
            replyViewDivider2.setVisibility(View.GONE);
            return;
        }

        replyToUsernameTv.setText(message.getReplyTo().getUsername());
        replyToMessageTv.setText(message.getReplyTo().getMessage());
        replyContentView.setVisibility(View.VISIBLE);
        // Quotes of 50 or more characters use replyViewDivider2; for example, a 49-character quote
        // uses replyViewDivider. The quoted message must be non-null because its length is read.
        if (message.getReplyTo().getMessage().length() >= 50) {
            replyViewDivider2.setVisibility(View.VISIBLE);
            replyViewDivider.setVisibility(View.GONE);
        } else {
            replyViewDivider.setVisibility(View.VISIBLE);
            replyViewDivider2.setVisibility(View.GONE);
        }
    }

    private void bindMessageText(Message message) {
        // Set even when empty, so a recycled row never keeps the previous message's text.
        messageText.setText(message.getMessage());
    }

    private void bindReadReceipt(String status) {
        if (sentIndicator == null) {
            return;
        }

        // Only a status equal to "read" turns blue; null and every other status get the secondary
        // colour.
        if ("read".equals(status)) {
            sentIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.app_chat_blue), PorterDuff.Mode.SRC_IN);
        } else {
            sentIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.chat_secondary_text), PorterDuff.Mode.SRC_IN);
        }
    }

    private void bindLongClickListener(final Message message, final ChatItemClickListener clickListener) {
        // A tap on the quote block reports this row's message to the host, not the quoted one.
        clickableReplyView.setOnClickListener(view -> {
            clickListener.onMessageReplyClick(message);
        });

        // Consumes the long press only when a listener is set.
        itemView.setOnLongClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageLongClick(message);
                return true;
            }
            return false;
        });
    }

    // Trace: any row that is not last gets the first-bubble style with the divider; a row that is
    // both last and first gets it too; only a last row that is not first gets the plain bubble and
    // no divider.
    private void bindViewBackground(Message message, boolean isFirstItem, boolean isLastItem) {
        if (!isLastItem) {
            setFirstIndexBg(message.getSender());
            return;
        }

        if (isFirstItem) {
            setFirstIndexBg(message.getSender());
        } else {
            setOtherIndexBg(message.getSender());
        }
    }

    // Outgoing or incoming is chosen by comparing the sender with the signed-in user's Firebase
    // uid; a null sender would throw here.
    private void setFirstIndexBg(String chatOwner) {
        topDivider.setVisibility(View.VISIBLE);
        if (chatOwner.equals(SessionManager.getUserFirebaseUid())) {
            contentView.setBackgroundResource(R.drawable.outgoing_chat_first_bubble);
        } else {
            contentView.setBackgroundResource(R.drawable.incoming_chat_first_bubble);
        }
    }

    // Works like setFirstIndexBg, but hides topDivider and uses the plain bubbles.
    private void setOtherIndexBg(String chatOwner) {
        topDivider.setVisibility(View.GONE);
        if (chatOwner.equals(SessionManager.getUserFirebaseUid())) {
            contentView.setBackgroundResource(R.drawable.outgoing_chat_bubble);
        } else {
            contentView.setBackgroundResource(R.drawable.incoming_chat_bubble);
        }
    }
}
