package com.calravex.app.vybe.features.shared.moreconversations.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.main.listeners.RecentMessageListener;
import com.calravex.app.vybe.model.app.ChatUser;
import com.calravex.app.vybe.model.app.chat.Conversation;
import com.calravex.app.vybe.model.event.ReloadMatchListEvent;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.calravex.app.vybe.utils.manager.SessionManager.getUserFirebaseUid;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    private final List<Conversation> data;
    private final RequestManager requestManager;
    private final RecentMessageListener recentMessageListener;

    private final HashMap<String, ChatUser> otherUsersHashMap = new HashMap<>();

    public ConversationAdapter(@NonNull List<Conversation> conversationList, @NonNull RequestManager requestManager, RecentMessageListener recentMessageListener) {
        this.data = conversationList;
        this.requestManager = requestManager;
        this.recentMessageListener = recentMessageListener;
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_message_item, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        Conversation conversation = data.get(position);
        holder.bind(conversation, recentMessageListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewRecycled(@NonNull ConversationViewHolder holder) {
        holder.sentUsername.setText("");
    }

    public void insertNewConversation(Conversation conversation) {
        data.add(conversation);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Puts the changed conversation in place of its row, moved by as many rows as its query moved
     * it (to the top for a new message), within the list.
     */
    public void updateConversation(Conversation conversation, int shift) {
        int position = getMessagePositionById(conversation.getId());
        if (position < 0) return;
        int newPosition = Math.max(0, Math.min(data.size() - 1, position + shift));
        data.remove(position);
        data.add(newPosition, conversation);
        notifyItemMoved(position, newPosition);
        notifyItemChanged(newPosition);
    }

    public void deleteItemWithId(String conversationId) {
        int position = getMessagePositionById(conversationId);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
            EventBus.getDefault().post(new ReloadMatchListEvent(0));
        }
    }

    public int getMessagePositionById(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1; // Invalid ID
        }

        int size = data.size();
        int step = (int) Math.ceil(size / 4f);

        // Check one index in each of four segments per step
        for (int i = 0; i < step; i++) {
            int index1 = i;
            int index2 = i + step;
            int index3 = i + step * 2;
            int index4 = i + step * 3;
            if (index1 < size && data.get(index1).getId().contentEquals(id)) {
                return index1;
            }
            if (index2 < size && data.get(index2).getId().contentEquals(id)) {
                return index2;
            }
            if (index3 < size && data.get(index3).getId().contentEquals(id)) {
                return index3;
            }
            if ((size > index4) && (data.get(index4).getId().contentEquals(id))) {
                return index4;
            }
        }
        return -1;
    }


    class ConversationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_item_view)
        View messageItemView;
        @BindView(R.id.yourTurnView)
        View yourTurnView;

        @BindView(R.id.user_profile_image)
        AppCompatImageView userProfileImage;
        @BindView(R.id.sent_user_name)
        EmojiTextView sentUsername;
        @BindView(R.id.sent_message)
        EmojiTextView sentMessage;
        @BindView(R.id.message_time)
        AppCompatTextView messageTime;

        @BindView(R.id.dialog_unread_bubble)
        AppCompatTextView dialogUnreadBubble;

        ConversationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Conversation recentMessage, RecentMessageListener recentMessageListener) {
            setYourTurnViewBg();
            sentMessage.setText(doFormatMessage(recentMessage.getLastMessage(), recentMessage.getLastUser()));
            String updatedTimeStamp = recentMessage.getLastUpdated();
            String formattedDate = CommonUtils.parseAndFormatMessageDate(updatedTimeStamp);
            messageTime.setText(formattedDate);
            doFetchAndFillUserViews(recentMessage);
            fillYourTurnView(recentMessage.getLastUser());
            bindClickListeners(recentMessage, recentMessageListener);
            bindItemBg(recentMessage);
        }

        private void bindItemBg(Conversation recentMessage) {
            String lastUserId = recentMessage.getLastUser();
            String lastMessageState = recentMessage.getLastMessageStatus();
            // if last message is unread and posted by other user, use unread style bg
            // in any other case use read style bg
            if ((!lastUserId.equals(getUserFirebaseUid())) && (lastMessageState.equals("unread"))) {
                applyUnreadStyle();
            } else {
                removeUnreadStyle();
            }
        }

        private void bindClickListeners(Conversation recentMessage, RecentMessageListener recentMessageListener) {
            messageItemView.setOnClickListener(v -> {
                if (recentMessageListener != null) {
                    ChatUser chatUser = otherUsersHashMap.get(recentMessage.getId());
                    if (chatUser != null) {
                        recentMessageListener.onRecentMessageClicked(recentMessage.getId(), chatUser.getName(), chatUser.getAvatar(),
                                CommonUtils.getUserIdFromArray(recentMessage.getUsers()));
                    }
                }
            });

            messageItemView.setOnLongClickListener(v -> {
                if (recentMessageListener != null) {
                    recentMessageListener.onRecentMessageLongClicked(recentMessage.getDocumentId());
                    return true;
                }
                return false;
            });
        }

        private void doFetchAndFillUserViews(Conversation recentMessage) {
            if (otherUsersHashMap.containsKey(recentMessage.getId())) {
                ChatUser chatUser = otherUsersHashMap.get(recentMessage.getId());
                if (chatUser == null) {
                    doFetchUserData(CommonUtils.getUserIdFromArray(recentMessage.getUsers()), recentMessage.getId());
                } else {
                    fillUsernameView(chatUser.getName());
                    fillUserImageView(chatUser.getAvatar());
                }
            } else {
                doFetchUserData(CommonUtils.getUserIdFromArray(recentMessage.getUsers()), recentMessage.getId());
            }
        }

        private void setYourTurnViewBg() {
            if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
                yourTurnView.setBackgroundResource(R.drawable.your_turn_bg_pink);
            } else {
                yourTurnView.setBackgroundResource(R.drawable.your_turn_bg_purple);
            }
        }

        private void fillYourTurnView(String lastUser) {
            if (lastUser.equals(getUserFirebaseUid())) {
                yourTurnView.setVisibility(View.GONE);
            } else {
                yourTurnView.setVisibility(View.VISIBLE);
            }
        }

        private String doFormatMessage(String message, String lastUser) {
            Resources resources = itemView.getResources();
            String mSentMessage = message;
            if (message.contains(resources.getString(R.string.image_sent)) || message.contains(resources.getString(R.string.vybe_file_image_format))) {
                if (lastUser.equals(getUserFirebaseUid())) {
                    mSentMessage = resources.getString(R.string.file_upload_sender);
                } else {
                    mSentMessage = resources.getString(R.string.file_upload_receiver);
                }
            } else if (message.contains(resources.getString(R.string.audio_sent)) || message.contains(resources.getString(R.string.vybe_file_audio_format))) {
                if (lastUser.equals(getUserFirebaseUid())) {
                    mSentMessage = resources.getString(R.string.audio_file_upload_sender);
                } else {
                    mSentMessage = resources.getString(R.string.audio_file_upload_receiver);
                }
            } else {
                if (lastUser.equals(getUserFirebaseUid())) {
                    mSentMessage = "<< " + message;
                } else {
                    mSentMessage = ">> " + message;
                }
            }

            return mSentMessage;
        }


        private void doFetchUserData(String userId, String conversationId) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            FirebaseFirestore mFirebaseFirestore = FirebaseFirestore.getInstance();
            mFirebaseFirestore.collection("Users").document(userId)
                    .get()
                    .addOnSuccessListener(doc -> {
                        if (doc.exists()) {
                            ChatUser otherUser = new ChatUser(doc.getString("id"), doc.getString("username"), doc.getString("imageUrl"));
                            otherUsersHashMap.put(conversationId, otherUser);
                            fillUsernameView(otherUser.getName());
                            fillUserImageView(otherUser.getAvatar());
                        }
                    });
        }


        private void fillUsernameView(String username) {
            sentUsername.setText(username);
        }


        private void fillUserImageView(String userImageUrl) {
            if (TextUtils.isEmpty(userImageUrl)) {
                return;
            }
            String imageUrl = "https://ava.chatapp.example/app/api/auth-check/getprofilepic/" + userImageUrl;
            loadImageWithGlide(imageUrl);
        }

        private void loadImageWithGlide(String imageUrl) {
            // user load image with glide
            requestManager.load(ImageUtils.getUrlWithHeaders(imageUrl))
                    .override(80) //80px
                    .placeholder(R.drawable.ic_dp) // to not show default img block
                    .into(userProfileImage);
        }

        private void applyUnreadStyle() {
            // get accent color from context
            TypedValue typedValue = new TypedValue();
            itemView.getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            int color = typedValue.data; // This will be the accent color
            // set bg with accent color
            GradientDrawable unreadDrawable = (GradientDrawable) dialogUnreadBubble.getBackground();
            unreadDrawable.setColor(color);
            //show unread bubble
            dialogUnreadBubble.setVisibility(View.VISIBLE);
            // set bold font for username
            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.nunito_sans_bold);
            sentUsername.setTypeface(typeface);
        }

        private void removeUnreadStyle() {
            // hide unread bubble
            dialogUnreadBubble.setVisibility(View.GONE);
            // set normal font for username
            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.nunito_sans_regular);
            sentUsername.setTypeface(typeface);
        }
    }
}
