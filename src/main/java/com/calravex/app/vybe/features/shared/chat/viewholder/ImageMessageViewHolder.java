/*
 * Renders an image message row. It loads the image with Glide and shows the send time, an optional
 * tick with a read colour, and an optional date header. It wires tap and long-press to the
 * listener and picks the bubble background. bind() runs each step for one Message. The outgoing or
 * incoming bubble is chosen by comparing the sender with the session uid, and the first or
 * continuation shape by the divider and date flags.
 */
package com.calravex.app.vybe.features.shared.chat.viewholder;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.utils.app.DateFormatter;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.Timestamp;

import javax.annotation.Nullable;

public class ImageMessageViewHolder extends BaseMessageViewHolder {

    @BindView(R.id.dateText)
    AppCompatTextView dateText;

    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.messageTime)
    AppCompatTextView messageTime;
    @BindView(R.id.messageImageView)
    AppCompatImageView messageImageView ;
    /**
     * Optional binding: when the layout has no sentIndicator the field is null, and both tick
     * methods return early.
     */
    @Nullable @BindView(R.id.sentIndicator)
    AppCompatImageView sentIndicator;
    @BindView(R.id.topDivider)
    View topDivider;



    public ImageMessageViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * shouldShowDate feeds both the date header and the bubble choice; hasTopDivider only affects
     * the bubble choice.
     */
    public void bind(Message message, boolean shouldShowDate, boolean hasTopDivider,  ChatItemClickListener listener){
        bindMessageImage(message);
        bindMessageTime(message.getMilliseconds());
        bindMessageReadIcon(message.getMilliseconds());
        bindReadReceipt(message.getStatus());
        bindMessageDate(shouldShowDate, message.getMilliseconds());
        bindLongClickListener(message, listener);
        bindViewBackground(message, shouldShowDate, hasTopDivider);
    }


    @Override
    public void bindMessageTime(Timestamp timeSent) {
        // A null timestamp sets empty text, so a recycled row shows no stale time.
        String time = timeSent == null ? "" : DateFormatter.format(timeSent.toDate(), DateFormatter.Template.TIME_12_HOURS);
        messageTime.setText(time);
    }

    @Override
    public void bindMessageReadIcon(Timestamp milliseconds) {
        if (sentIndicator == null) return;
        // A message without a timestamp gets the single tick ic_done. Once a timestamp exists it
        // gets round_done_all_24.
        if (milliseconds == null) {
            sentIndicator.setImageResource(R.drawable.ic_done);

        }else {
            sentIndicator.setImageResource(R.drawable.round_done_all_24);
        }

    }

    @Override
    public void bindMessageDate(boolean shouldShowDate, Timestamp date) {
        if (date == null){
            dateText.setVisibility(View.GONE);
            return;
        }

        if (shouldShowDate){
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(getFormattedMessageDate(date.toDate()));
        }else {
            dateText.setVisibility(View.GONE);
        }
    }

    private void bindMessageImage(Message message){
        // Clears any pending load and the previous image when the new message has no URL.
        if (TextUtils.isEmpty(message.getImageUrl())) {
            Glide.with(itemView.getContext()).clear(messageImageView);
            messageImageView.setImageDrawable(null);
            return;
        }

        // ic_image shows until the load ends, and thumbnail(.1f) first displays a version at 10%
        // of the target size while the full image loads.
        Glide.with(itemView.getContext()).load(message.getImageUrl()).placeholder(R.drawable.ic_image)
                .thumbnail(.1f)
                .into(messageImageView);

    }




    private void bindReadReceipt(String status){
        if (sentIndicator == null) return;
        // Only the exact status "read" turns the tick blue; any other value, an empty one too, gets
        // the secondary colour, so a recycled row never keeps a stale tint.
        if ("read".equals(status)){
            sentIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.app_chat_blue), PorterDuff.Mode.SRC_IN);

        }else {
            sentIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.chat_secondary_text), PorterDuff.Mode.SRC_IN);
        }
    }



    private void bindLongClickListener(Message message, ChatItemClickListener listener){

        // Tapping a null listener does nothing, but the row still gets a click listener.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onMessageClick(message);

        });

        // Returning false when no listener is set lets the long press fall through to default
        // handling. Returning true consumes it.
        itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageLongClick(message);
                return true;
            }else {
                return false;
            }
        });
    }



    private void bindViewBackground(Message message, boolean shouldShowDate, boolean hasTopDivider) {
        // Without a divider the row uses the first-bubble shape. With a divider, a shown date also
        // gives the first shape, and otherwise the continuation shape. For example,
        // hasTopDivider=true and shouldShowDate=false gives setOtherIndexBg.
        if (!hasTopDivider){
            setFirstIndexBg(message.getSender());

        }else {
            if (shouldShowDate){
                setFirstIndexBg(message.getSender());

            }else {
                setOtherIndexBg(message.getSender());

            }
        }
    }


    private void setFirstIndexBg(String sender){
        topDivider.setVisibility(View.VISIBLE);
        // sender must be non-null. The row's own divider is shown, and the bubble is outgoing when
        // the sender equals the session uid.
        contentView.setBackgroundResource(sender.equals(SessionManager.getUserFirebaseUid()) ? R.drawable.outgoing_chat_first_bubble : R.drawable.incoming_chat_first_bubble);
    }


    private void setOtherIndexBg(String sender){
        // A continuation bubble hides the divider so it sits flush under the previous message.
        topDivider.setVisibility(View.GONE);
        contentView.setBackgroundResource(sender.equals(SessionManager.getUserFirebaseUid()) ? R.drawable.outgoing_chat_bubble : R.drawable.incoming_chat_bubble);
    }
}
