package com.calravex.app.vybe.features.shared.main.adapter;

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
import com.calravex.app.vybe.shared.adapter.FirestoreAdapter;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;

/**
 * Lists conversations from a Firestore query. The other user's name and avatar are fetched once
 * per conversation id and cached in otherUsersHashMap.
 */
public class RecentMessageAdapter extends FirestoreAdapter<RecentMessageAdapter.RecentMessageHolder> {

    private final RequestManager requestManager;
    private final HashMap<String, ChatUser> otherUsersHashMap;
    private final RecentMessageListener recentMessageListener;

    protected RecentMessageAdapter(Query query, RequestManager requestManager, RecentMessageListener recentMessageListener) {
        super(query);
        this.otherUsersHashMap = new HashMap<>();
        this.requestManager = requestManager;
        this.recentMessageListener = recentMessageListener;
    }

    @NonNull
    @Override
    public RecentMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_message_item, parent, false);
        return new RecentMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentMessageHolder holder, int position) {
        holder.bind(getSnapshot(position), recentMessageListener);
    }

    @Override
    public void onViewRecycled(@NonNull RecentMessageHolder holder) {
        // Clears the name so a recycled row does not briefly show the previous user while the
        // fetch for the new one is pending.
        holder.sentUsername.setText("");
    }

    private void loadImageWithGlide(String imageUrl, AppCompatImageView imageView) {
        requestManager.load(ImageUtils.getUrlWithHeaders(imageUrl))
                .override(80)
                .placeholder(R.drawable.ic_dp)
                .into(imageView);
    }

    class RecentMessageHolder extends RecyclerView.ViewHolder {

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

        RecentMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(DocumentSnapshot snapshot, final RecentMessageListener recentMessageListener) {
            // Runs before the null check so that even an unreadable snapshot gets the current
            // theme's background.
            setYourTurnViewBg();
            Conversation conversation = snapshot.toObject(Conversation.class);
            // A snapshot that cannot be mapped leaves the row's other views as they were.
            if (conversation == null) {
                return;
            }

            fillMessageView(doFormatMessage(conversation.getLastMessage(), conversation.getLastUser()));
            fillMessageTimeView(CommonUtils.parseAndFormatMessageDate(conversation.getLastUpdated()));
            doFetchAndFillUserViews(conversation);
            fillYourTurnView(conversation.getLastUser());
            setClickListener(recentMessageListener, conversation);
            setLongClickListener(conversation.getId(), recentMessageListener);

            // The unread style applies only when the other party sent last and the status is
            // exactly "unread". Any other status, or our own last message, clears it.
            if (!conversation.getLastUser().equals(SessionManager.getUserFirebaseUid())
                    && conversation
                    .getLastMessageStatus()
                    .equals("unread"))
                applyUnreadStyle();
            else removeUnreadStyle();
        }

        private void setClickListener(RecentMessageListener recentMessageListener, Conversation conversation) {
            messageItemView.setOnClickListener(v -> {
                if (recentMessageListener != null) {
                    // The user is looked up at click time; until the fetch has filled the cache,
                    // taps do nothing.
                    ChatUser chatUser = otherUsersHashMap.get(conversation.getId());

                    if (chatUser != null) {
                        recentMessageListener.onRecentMessageClicked(
                                conversation.getId(),
                                chatUser.getName(),
                                chatUser.getAvatar(),
                                CommonUtils.getUserIdFromArray(conversation.getUsers()));
                    }
                }
            });
        }

        private void setLongClickListener(String id, RecentMessageListener recentMessageListener) {
            messageItemView.setOnLongClickListener(v -> {
                if (recentMessageListener != null) {
                    recentMessageListener.onRecentMessageLongClicked(id);
                    // Returning true consumes the long press so no click follows; with no listener
                    // it is passed on.
                    return true;
                }

                return false;
            });
        }

        private void setYourTurnViewBg() {
            if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
                yourTurnView.setBackgroundResource(R.drawable.your_turn_bg_pink);
            } else {
                yourTurnView.setBackgroundResource(R.drawable.your_turn_bg_purple);
            }
        }


        /**
         * A cache hit with a null value still triggers a new fetch, just like a miss.
         */
        private void doFetchAndFillUserViews(Conversation conversation) {

            if (otherUsersHashMap.containsKey(conversation.getId())) {
                ChatUser user = otherUsersHashMap.get(conversation.getId());

                if (user != null) {
                  fillUsernameView(user.getName());
                  fillUserImageView(user.getAvatar());
                } else {
                    doFetchUserData(CommonUtils.getUserIdFromArray(conversation.getUsers()), conversation.getId());
                }
            } else {
                doFetchUserData(CommonUtils.getUserIdFromArray(conversation.getUsers()), conversation.getId());
            }
        }

        private void fillYourTurnView(String lastUser) {
            if (lastUser.equals(SessionManager.getUserFirebaseUid())) {
                yourTurnView.setVisibility(View.GONE);
            } else {
                yourTurnView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Image and audio messages are found by substring match against resource strings. Their
         * text is replaced by a sender- or receiver-side label; plain text gets "<< " when we sent
         * it, otherwise ">> ".
         */
        private String doFormatMessage(String message, String lastSender) {
            Resources resources = itemView.getResources();
            if (message.contains(resources.getString(R.string.image_sent))
                    || message.contains(resources.getString(R.string.vybe_file_image_format))) {
                return lastSender.equals(SessionManager.getUserFirebaseUid())
                        ? resources.getString(R.string.file_upload_sender)
                        : resources.getString(R.string.file_upload_receiver);
            } else if (message.contains(resources.getString(R.string.audio_sent))
                    || message.contains(resources.getString(R.string.vybe_file_audio_format))) {
                return lastSender.equals(SessionManager.getUserFirebaseUid())
                        ? resources.getString(R.string.audio_file_upload_sender)
                        : resources.getString(R.string.audio_file_upload_receiver);
            } else {
               return lastSender.equals(SessionManager.getUserFirebaseUid()) ? "<< " + message : ">> " + message;
            }
        }

        private void doFetchUserData(String userId, String conversationId) {
            // An empty other-user id skips the lookup, so the row keeps its blank name and
            // placeholder image.
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            FirebaseFirestore.getInstance()
                    .collection("Users")
                    .document(userId)
                    .get()
                    .addOnSuccessListener(documentSnapshot -> {
                        if (documentSnapshot.exists()) {
                            ChatUser user = new ChatUser(documentSnapshot.getString("id"),
                                    documentSnapshot.getString("username"),
                                    documentSnapshot.getString("imageUrl"));
                            otherUsersHashMap.put(conversationId, user);
                            fillUsernameView(user.getName());
                            fillUserImageView(user.getAvatar());
                        }
                    });
        }

        private void fillUsernameView(String username) {
            sentUsername.setText(username);
        }

        private void fillUserImageView(String avatar) {
            // With no avatar, the image view keeps whatever it last showed, or the placeholder.
            if (TextUtils.isEmpty(avatar)) {
                return;
            }
            String imageUrl = "https://media.chatapp.example/app/api/auth-check/getprofilepic/" + avatar;
            loadImageWithGlide(imageUrl, userProfileImage);
        }

        private void fillMessageView(String message) {
            sentMessage.setText(message);
        }

        private void fillMessageTimeView(String messageTimeStamp) {
            messageTime.setText(messageTimeStamp);
        }

        private void applyUnreadStyle() {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Resolves colorAccent from the current theme so the bubble follows the pink or purple
            // theme.
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
            int color = typedValue.data;

            // The bubble background must be a GradientDrawable; this cast throws otherwise.
            // setColor changes the shared background of that view.
            GradientDrawable drawable = (GradientDrawable) dialogUnreadBubble.getBackground();
            drawable.setColor(color);

            dialogUnreadBubble.setVisibility(View.VISIBLE);

            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.nunito_sans_bold);
            sentUsername.setTypeface(typeface);
        }

        private void removeUnreadStyle() {
            dialogUnreadBubble.setVisibility(View.GONE);
            Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), R.font.nunito_sans_regular);
            sentUsername.setTypeface(typeface);
        }
    }
}
