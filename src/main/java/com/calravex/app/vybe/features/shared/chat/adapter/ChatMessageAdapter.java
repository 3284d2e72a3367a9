/*
 * Feeds a chat RecyclerView from a caller-supplied message list that it both reads and mutates in
 * place, kept oldest first with an optional loader row at index 0. getItemViewType picks one of
 * eight row kinds from each message's content type (or its image URL when the type is null) and
 * from whether its sender is the signed-in user. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it along with two flags computed from the previous row. Mutation
 * methods locate rows by id and post either full change notifications or marker payloads, which
 * the three-argument onBindViewHolder turns into narrow partial rebinds.
 */
package com.calravex.app.vybe.features.shared.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.actions.AudioProgressChanged;
import com.calravex.app.vybe.features.shared.chat.actions.MessageItemModified;
import com.calravex.app.vybe.features.shared.chat.actions.MessageQuestionModified;
import com.calravex.app.vybe.features.shared.chat.listener.ChatItemClickListener;
import com.calravex.app.vybe.features.shared.chat.viewholder.AudioMessageViewHolder;
import com.calravex.app.vybe.features.shared.chat.viewholder.BaseMessageViewHolder;
import com.calravex.app.vybe.features.shared.chat.viewholder.ChatMessageViewHolder;
import com.calravex.app.vybe.features.shared.chat.viewholder.ChatQuestionViewHolder;
import com.calravex.app.vybe.features.shared.chat.viewholder.ImageMessageViewHolder;
import com.calravex.app.vybe.features.shared.chat.viewholder.LoaderViewHolder;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.shared.types.AudioMediaState;
import com.calravex.app.vybe.utils.app.DateFormatter;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only when binding question rows.
     */
    private final String displayName;
    private final String displayPicture;
    /**
     * Held by reference, not copied, so every insert, set and remove below also changes the
     * caller's list, and an index in it is the adapter position.
     */
    private final List<Message> data;

    /**
     * Row type ids: 0 and 1 are special rows, 1xx are the signed-in user's messages and 2xx are
     * everyone else's; getItemViewType returns only these eight values.
     */
    private final int TYPE_LOADER_HEADER = 0;
    private final int TYPE_CHAT_QUESTION = 1;

    private final int CHAT_MESSAGE_ME = 100;
    private final int AUDIO_MESSAGE_ME = 101;
    private final int IMAGE_MESSAGE_ME = 102;

    private final int CHAT_MESSAGE_YOU = 200;
    private final int AUDIO_MESSAGE_YOU = 201;
    private final int IMAGE_MESSAGE_YOU = 202;

    /**
     * Stays null until setChatItemClickListener is called, and is passed unchanged to every
     * holder's bind.
     */
    private ChatItemClickListener chatItemClickListener;

    public ChatMessageAdapter(String displayName, String displayPicture, List<Message> data) {
        this.displayName = displayName;
        this.displayPicture = displayPicture;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Text, audio and image rows share one holder class between both senders; only the
        // inflated layout differs.
        switch (viewType) {
            case TYPE_LOADER_HEADER: {
                View loaderHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_loader, parent, false);
                return new LoaderViewHolder(loaderHeader);
            }

            case TYPE_CHAT_QUESTION: {
                View chatQuestion = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_question, parent, false);
                return new ChatQuestionViewHolder(chatQuestion);
            }

            case CHAT_MESSAGE_ME: {
                View messageMe = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_me, parent, false);
                return new ChatMessageViewHolder(messageMe);
            }

            case AUDIO_MESSAGE_ME: {
                View audioMe = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_audio_me, parent, false);
                return new AudioMessageViewHolder(audioMe);
            }

            case IMAGE_MESSAGE_ME: {
                View imageMe = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_me, parent, false);
                return new ImageMessageViewHolder(imageMe);
            }

            case CHAT_MESSAGE_YOU: {
                View messageYou = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_you, parent, false);
                return new ChatMessageViewHolder(messageYou);
            }

            case AUDIO_MESSAGE_YOU: {
                View audioYou = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_audio_you, parent, false);
                return new AudioMessageViewHolder(audioYou);
            }

            case IMAGE_MESSAGE_YOU: {
                View imageYou = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_you, parent, false);
                return new ImageMessageViewHolder(imageYou);
            }

            default: {
                View defaultMe = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_me, parent, false);
                return new ChatMessageViewHolder(defaultMe);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Recomputed from the data so that the casts below match the holder that
        // onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);

        // A message without a timestamp keeps this false; with one, its day is compared against
        // the row just above it.
        boolean previousDateDifferent = false;
        if (data.get(position).getMilliseconds() != null) {
            previousDateDifferent = isPreviousDifferentDate(position - 1, data.get(position).getMilliseconds().toDate());
        }

        // Compares against the previous row's sender, which is why the loader row is given a
        // sender when it is inserted.
        boolean previousMessageOwner = isPreviousMessageOwner(position - 1, data.get(position).getSender());

        switch (viewType) {
            case TYPE_LOADER_HEADER: {
                final LoaderViewHolder vh = (LoaderViewHolder) holder;
                vh.bind(chatItemClickListener);
                break;
            }

            case TYPE_CHAT_QUESTION: {
                final ChatQuestionViewHolder vh = (ChatQuestionViewHolder) holder;
                // Question rows are the only ones given the chat partner's name and picture, and
                // they receive no previous-owner flag.
                vh.bind(displayName, displayPicture, data.get(position), previousDateDifferent, chatItemClickListener);
                break;
            }

            case CHAT_MESSAGE_ME: {
                final ChatMessageViewHolder vh = (ChatMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }

            case AUDIO_MESSAGE_ME: {
                final AudioMessageViewHolder vh = (AudioMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }

            case IMAGE_MESSAGE_ME: {
                final ImageMessageViewHolder vh = (ImageMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }

            case CHAT_MESSAGE_YOU: {
                final ChatMessageViewHolder vh = (ChatMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }

            case AUDIO_MESSAGE_YOU: {
                final AudioMessageViewHolder vh = (AudioMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }

            case IMAGE_MESSAGE_YOU: {
                final ImageMessageViewHolder vh = (ImageMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }

            default: {
                final ChatMessageViewHolder vh = (ChatMessageViewHolder) holder;
                vh.bind(data.get(position), previousDateDifferent, previousMessageOwner, chatItemClickListener);
                break;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, RecyclerView's default implementation routes back to the full
        // two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is examined, and each branch casts the holder, so a payload
            // must be sent only to rows of the matching kind.
            if (payloads.get(0) instanceof AudioProgressChanged) {
                final AudioMessageViewHolder vh = (AudioMessageViewHolder) holder;
                // Reads the progress that updateProgressForMessage already stored on the message.
                vh.setProgress(data.get(position).getVoice().getPlayProgress());
            }
            if (payloads.get(0) instanceof MessageItemModified) {
                // Same date flag as in the full bind; the previous-owner flag is not recomputed
                // here.
                boolean previousDateDifferent = false;
                if (data.get(position).getMilliseconds() != null) {
                    previousDateDifferent = isPreviousDifferentDate(position - 1, data.get(position).getMilliseconds().toDate());
                }
                final BaseMessageViewHolder vh = (BaseMessageViewHolder) holder;
                vh.bindMessageTime(data.get(position).getMilliseconds());
                vh.bindMessageReadIcon(data.get(position).getMilliseconds());
                vh.bindMessageDate(previousDateDifferent, data.get(position).getMilliseconds());
            }
            // Sent by updateMessage for messages whose content type is question.
            if (payloads.get(0) instanceof MessageQuestionModified) {
                boolean previousDateDifferent = false;
                if (data.get(position).getMilliseconds() != null) {
                    previousDateDifferent = isPreviousDifferentDate(position - 1, data.get(position).getMilliseconds().toDate());
                }
                final ChatQuestionViewHolder vh = (ChatQuestionViewHolder) holder;
                vh.bindMessageQuestion(data.get(position).getChatQuestion());
                vh.bindMessageTime(data.get(position).getMilliseconds());
                vh.bindMessageDate(previousDateDifferent, data.get(position).getMilliseconds());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the loader row when one is present.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Message message = data.get(position);
        // Ownership is decided by comparing the sender with the session user's uid, so every row
        // other than loader and question rows needs a non-null sender for equals to be called on.
        final String myId = SessionManager.getUserFirebaseUid();

        // Messages with no content type fall back to the image URL: a non-empty imageUrl gives
        // IMAGE_MESSAGE_ME or IMAGE_MESSAGE_YOU, while a null or empty one gives a text row.
        if (message.getContentType() == null) {
            if (TextUtils.isEmpty(message.getImageUrl())) {
                return !message.getSender().equals(myId) ? CHAT_MESSAGE_YOU : CHAT_MESSAGE_ME;
            } else {
                return !message.getSender().equals(myId) ? IMAGE_MESSAGE_YOU : IMAGE_MESSAGE_ME;
            }
        }

        switch (message.getContentType()) {

            case "loader":
                return TYPE_LOADER_HEADER;
            case "question":
                return TYPE_CHAT_QUESTION;
            case "text":
                return !message.getSender().equals(myId) ? CHAT_MESSAGE_YOU : CHAT_MESSAGE_ME;
            case "audio":
                return message.getSender().equals(myId) ? AUDIO_MESSAGE_ME : AUDIO_MESSAGE_YOU;
            case "image":
                return !message.getSender().equals(myId) ? IMAGE_MESSAGE_YOU : IMAGE_MESSAGE_ME;
            // Unrecognized content types render as plain text rows.
            default:
                return !message.getSender().equals(myId) ? CHAT_MESSAGE_YOU : CHAT_MESSAGE_ME;
        }
    }

    public void setChatItemClickListener(ChatItemClickListener chatItemClickListener) {
        this.chatItemClickListener = chatItemClickListener;
    }

    public Message getItemAt(int position) {
        // Returns null for positions at or past the end instead of throwing.
        return position >= data.size() ? null : data.get(position);
    }

    /**
     * Keeps the list oldest first. Messages without a timestamp are appended, a timestamp later
     * than the last row's is appended, and anything else goes to index 0. For example, with the
     * last row at 10:00, a new message at 09:00 is inserted at 0, and one exactly at 10:00 is not
     * after it and also goes to index 0.
     */
    public void insertNewMessage(Message message) {
        if (message.getMilliseconds() == null) {
            data.add(message);
            notifyItemInserted(data.size() - 1);
        } else {
            if (getItemCount() == 0) {
                data.add(message);
                notifyItemInserted(data.size() - 1);
            } else {
                Message lastMessage = data.get(data.size() - 1);
                if (lastMessage.getMilliseconds() != null && message.getMilliseconds() != null) {
                    if (message.getMilliseconds().toDate().after(lastMessage.getMilliseconds().toDate())) {
                        data.add(message);
                        notifyItemInserted(data.size() - 1);
                    } else {
                        data.add(0, message);
                        notifyItemInserted(0);
                    }
                } else {
                    // When the last row has no timestamp no comparison is possible, so the message
                    // is appended.
                    data.add(message);
                    notifyItemInserted(data.size() - 1);
                }
            }
        }
    }

    /**
     * Prepends a placeholder row with content type loader, which is shown as a LoaderViewHolder.
     * Its clock-based id lets it be found by id, its sender gives the next row's previous-owner
     * check a non-null value to call equals on, and its missing timestamp makes the next row
     * report a date change.
     */
    public void insertLoaderMessage() {
        Message message = new Message();
        message.setId(String.valueOf(System.currentTimeMillis()));
        message.setSender(SessionManager.getUserFirebaseUid());
        message.setContentType("loader");
        data.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * Replaces the row with the same id and posts a payload so that only time, read icon and date,
     * or the question content, are rebound. Precondition: the id is already in the list and the
     * new message has a non-null content type.
     */
    public void updateMessage(Message message) {
        int position = getMessagePositionById(message.getId());
        data.set(position, message);
        notifyItemChanged(position, message.getContentType().equals("question") ? new MessageQuestionModified() : new MessageItemModified());
    }

    /**
     * Flags the voice of the matching row as downloading or not and posts a full rebind; unknown
     * ids are ignored.
     */
    public void setVoiceLoadingForMessageAt(String messageId, boolean isDownloading) {
        int position = getMessagePositionById(messageId);
        if (position >= 0) {
            Message message = data.get(position);
            message.getVoice().setDownloading(isDownloading);
            data.set(position, message);
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the matching index, or -1 for an empty id or when no row matches; every row's id
     * must be non-null because contentEquals is called on it.
     */
    public int getMessagePositionById(String messageId) {
        if (TextUtils.isEmpty(messageId)) return -1;
        int size = data.size();
        // Scans the four quarters of the list side by side
        double quarterSize = Math.ceil(size / 4f);
        // For example, size 10 gives quarterSize ceil(2.5) = 3, so i = 0..2 checks indices 0,3,6,9
        // then 1,4,7 then 2,5,8, and indices 10 and 11 fail the bounds test. Every index is
        // visited once, but with duplicate ids the one met first in this order wins, not the
        // lowest. Size 0 gives no iterations.
        for (int i = 0; i < (int) quarterSize; i++) {
            int secondQuarterIndex = i + (int) quarterSize;
            int thirdQuarterIndex = i + (int) quarterSize * 2;
            int fourthQuarterIndex = i + (int) quarterSize * 3;
            if (i < size && data.get(i).getId().contentEquals(messageId))
                return i;
            else if (secondQuarterIndex < size && data.get(secondQuarterIndex).getId().contentEquals(messageId))
                return secondQuarterIndex;
            else if (thirdQuarterIndex < size && data.get(thirdQuarterIndex).getId().contentEquals(messageId))
                return thirdQuarterIndex;
            else if (fourthQuarterIndex < size && data.get(fourthQuarterIndex).getId().contentEquals(messageId))
                return fourthQuarterIndex;
        }
        return -1;
    }

    /**
     * Removes index 0 unconditionally, so call it only while the list is non-empty and the loader
     * row added by insertLoaderMessage is still first.
     */
    public void deleteLoaderMessage() {
        data.remove(0);
        notifyItemRemoved(0);
    }

    /**
     * Stores the progress on the message's voice in place and posts an AudioProgressChanged
     * payload so that only the progress view is updated; unknown ids are ignored.
     */
    public void updateProgressForMessage(String messageId, int progress) {
        int position = getMessagePositionById(messageId);
        if (position >= 0) {
            Message message = data.get(position);
            message.getVoice().setPlayProgress(progress);
            notifyItemChanged(position, new AudioProgressChanged());
        }
    }

    /**
     * The state is always stored, but the row is only redrawn when the state is idle.
     */
    public void updatePlayingStateForMessage(String messageId, int state) {
        int position = getMessagePositionById(messageId);
        if (position >= 0) {
            Message message = data.get(position);
            message.getVoice().setAudioPlayingState(state);
            // Without a payload this goes through the full bind, so the holder re-reads the whole
            // message, including its voice state.
            if (state == AudioMediaState.TYPE_IDLE_STATE) notifyItemChanged(position);
        }
    }

    /**
     * Returns true when there is no valid previous row or that row has no timestamp; otherwise it
     * is true only if the two dates fall on different days according to DateFormatter.isSameDay.
     */
    private boolean isPreviousDifferentDate(int prevPosition, Date currentMessageDate) {
        if (prevPosition < 0) return true;
        if (data.size() <= prevPosition) return true;
        Message previousMessage = data.get(prevPosition);
        if (previousMessage.getMilliseconds() == null) return true;
        return !DateFormatter.isSameDay(currentMessageDate, previousMessage.getMilliseconds().toDate());
    }

    /**
     * False for the first row or an out-of-range index; otherwise true when the previous row's
     * sender equals the given one, and that previous sender must be non-null.
     */
    private boolean isPreviousMessageOwner(int prevPosition, String sender) {
        if (prevPosition < 0 || data.size() <= prevPosition) return false;
        return data.get(prevPosition).getSender().equals(sender);
    }

}
