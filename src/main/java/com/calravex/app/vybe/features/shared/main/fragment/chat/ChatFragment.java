/*
 * Drives the chat tab: a horizontal strip of new matches loaded through ChatPresenter, and a list
 * of the five most recent conversations fed by a Firestore query. The presenter reports back
 * through the ChatView methods, which toggle a shimmer placeholder and hand the list to
 * NewMatchAdapter. The recent-message adapter switches the empty state itself in onDataChanged.
 * Match reloads are triggered at view creation, by EventBus events while the fragment is started,
 * and by a RefreshManager flag checked on resume. Clicks from both lists open ChatActivity with
 * conversation extras, unless a blocked-account error has been seen.
 */
package com.calravex.app.vybe.features.shared.main.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.crush.VybeCrushActivity;
import com.calravex.app.vybe.features.shared.main.adapter.NewMatchAdapter;
import com.calravex.app.vybe.features.shared.main.adapter.RecentMessageAdapter;
import com.calravex.app.vybe.features.shared.main.dialog.ChatItemOptionDialog;
import com.calravex.app.vybe.features.shared.main.listeners.NewMatchItemListener;
import com.calravex.app.vybe.features.shared.main.listeners.RecentMessageListener;
import com.calravex.app.vybe.features.shared.matcheduser.MatchedUserActivity;
import com.calravex.app.vybe.features.shared.moreconversations.MoreConversationActivity;
import com.calravex.app.vybe.features.shared.userlikes.UserLikesActivity;
import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.model.event.NewMatchEvent;
import com.calravex.app.vybe.model.event.ReloadMatchListEvent;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.shared.dialogs.BlockedAccountDialog;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.RefreshManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFragment extends BaseFragment implements NewMatchItemListener, RecentMessageListener, ChatView {

    @BindView(R.id.new_match_rv)
    RecyclerView newMatchRv;

    @BindView(R.id.moreButton)
    AppCompatTextView moreButton;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;

    @BindView(R.id.chatsEv)
    View chatsEv;

    @BindView(R.id.empty_chat_image)
    AppCompatImageView emptyChatImage;

    @BindView(R.id.messaged_user_rv)
    RecyclerView messagedUserRv;

    @BindView(R.id.moreConversationButton)
    AppCompatTextView moreConversationButton;

    /**
     * The activity captured in onCreate, reused as the Context for layout managers, adapters and
     * intents.
     */
    private Context mContext;

    private NewMatchAdapter mAdapter;

    private RecentMessageAdapter recentMessageAdapter;

    private RequestManager mRequestManager;

    private ChatPresenter presenter;

    /**
     * Set only by showMatchUsersError when the error text mentions a blocked account. It gates
     * opening recent chats and is forwarded to MoreConversationActivity.
     */
    private boolean isUserAccountBlocked;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHelpers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The recent-message adapter must exist before initRecentMessageViews attaches it to the
        // list, and listening starts only after that, so these steps cannot be reordered.
        initDataSource();
        initNewMatchViews();
        initRecentMessageViews();
        recentMessageAdapter.startListening();
        presenter.getMatchedUsers(true);
    }

    /**
     * Runs in onCreate, before any view exists, so the presenter and the Glide request manager are
     * ready when onViewCreated uses them.
     */
    private void initHelpers() {
        mContext = getActivity();
        mRequestManager = Glide.with(this);
        presenter = new ChatPresenter(this, new ChatInteractor());
    }

    private void initViews() {
        // The empty-chat artwork follows the current theme: the pink theme gets one drawable and
        // every other theme gets the second.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            setImage(emptyChatImage, R.drawable.chat_icon_1);
        } else {
            setImage(emptyChatImage, R.drawable.chat_icon_2);
        }
    }

    private void setImage(AppCompatImageView imageView, @DrawableRes int drawable) {
        Glide.with(this)
                .load(drawable)
                .into(imageView);
    }

    private void initDataSource() {
        // Get the last 5 conversations
        final CollectionReference recentConversationRef = FirebaseFirestore.getInstance().collection("Conversations");
        // Matches only conversations whose users array contains this user's Firebase uid and whose
        // trybe field equals the session's, newest lastUpdated first. Results reach the adapter
        // directly, not through the presenter.
        final Query query = recentConversationRef
                .whereArrayContains("users", SessionManager.getUserFirebaseUid())
                .whereEqualTo("trybe", SessionManager.getUserTrybe())
                .orderBy("lastUpdated", Query.Direction.DESCENDING)
                .limit(5);
        recentMessageAdapter = new RecentMessageAdapter(query, mRequestManager, this) {
            @Override
            protected void onDataChanged() {
                if (getItemCount() == 0) {
                    chatsEv.setVisibility(View.VISIBLE);
                    messagedUserRv.setVisibility(View.GONE);
                    moreConversationButton.setVisibility(View.GONE);
                } else {
                    chatsEv.setVisibility(View.GONE);
                    messagedUserRv.setVisibility(View.VISIBLE);
                    // The query is capped at five, so the more-conversations button appears only
                    // when a full five came back; 1 to 4 results hide it.
                    if (getItemCount() < 5) {
                        moreConversationButton.setVisibility(View.GONE);
                    } else {
                        moreConversationButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onError(@NonNull FirebaseFirestoreException e) {
                Log.e(AppKeys.TAG, "onError: " + e.getMessage(), e);
            }
        };
    }

    private void initNewMatchViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        newMatchRv.setItemAnimator(new DefaultItemAnimator());
        newMatchRv.setLayoutManager(layoutManager);
        newMatchRv.addItemDecoration(new RecyclerInsetsDecoration(10));
        newMatchRv.setNestedScrollingEnabled(false);
        final List<MatchedUser> list = new ArrayList<>();
        mAdapter = new NewMatchAdapter(mContext, list, this);
        newMatchRv.setAdapter(mAdapter);
    }

    private void initRecentMessageViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        messagedUserRv.setItemAnimator(new DefaultItemAnimator());
        messagedUserRv.setLayoutManager(layoutManager);
        messagedUserRv.setNestedScrollingEnabled(false);
        messagedUserRv.setAdapter(recentMessageAdapter);
    }

    /**
     * An existing conversation id is reused as-is and opened as OLD_CONVERSATION. Otherwise a new
     * id is derived from the other user's id, this user's id and the match id, and opened as a new
     * conversation.
     */
    private void doFetchUsersCollectionId(@NonNull MatchedUser user) {
        if (!TextUtils.isEmpty(user.getConversationId())) {
            openUserChat(user.getConversationId(), user.getUsername(), user.getProfilePic(), user.getFirebaseId(), "OLD_CONVERSATION");
        } else {
            // Prepare the collection id
            final String conversationUid = CommonUtils.generateConversationUid(user.getId(), SessionManager.getUserId(), user.getMatchId());
            doOpenChatScreenWithUser(conversationUid, user);
        }
    }

    /**
     * The presenter receives the match id and the new conversation id before ChatActivity starts.
     * Nothing happens if the fragment is detached.
     */
    private void doOpenChatScreenWithUser(@NonNull String conversationUid, @NonNull MatchedUser user) {
        if (getActivity() == null) return;
        presenter.updateChatConversationId(user.getMatchId(), conversationUid);
        openUserChat(conversationUid, user.getUsername(), user.getProfilePic(), user.getFirebaseId(), "NEW_CONVERSATION");
    }

    /**
     * Every chat launch in this fragment goes through here. chatType is either OLD_CONVERSATION or
     * NEW_CONVERSATION and travels as an extra alongside the other user's name, picture and
     * Firebase uid.
     */
    private void openUserChat(String conversationUid, String username, String profilePic, String firebaseId, String chatType) {
        final Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra(AppKeys.CONVERSATION_UID, conversationUid);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, firebaseId);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, username);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_PROFILE_PIC, profilePic);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, chatType);
        startActivity(intent);
    }

    private void doDeleteUserConversation(String convoId) {
        presenter.deleteConversation(convoId);
    }

    /**
     * The count includes the two tiles added in showMatchUsersContent. So 6 matches give 8 and
     * hide the button, while 7 matches give 9 and show it.
     */
    private void shouldShowMoreButton(int totalLoadedUsers) {
        if (totalLoadedUsers <= 8) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.moreButton)
    void onClickMoreButton() {
        startActivity(new Intent(mContext, MatchedUserActivity.class));
    }

    @OnClick(R.id.moreConversationButton)
    void onClickMoreConversationsButton() {
        final Intent intent = new Intent(mContext, MoreConversationActivity.class);
        intent.putExtra(AppKeys.BLOCKED_ACCOUNT_OBJECT, isUserAccountBlocked);
        startActivity(intent);
    }

    /**
     * Both match events force a reload. They arrive only between onStart and onStop, while the
     * fragment is registered.
     */
    @Subscribe
    public void onEvent(NewMatchEvent event) {
        presenter.getMatchedUsers(true);
    }

    @Subscribe
    public void onEvent(ReloadMatchListEvent event) {
        presenter.getMatchedUsers(true);
    }

    /**
     * The flag is cleared after requesting the reload, so the next resume reloads again only if
     * something sets it anew.
     */
    private void doRefreshMatchList() {
        // Refresh the database if matched list should be refreshed
        if (RefreshManager.isRefreshMatchedList()) {
            presenter.getMatchedUsers(true);
            RefreshManager.setRefreshMatchedList(false);
        }
    }

    @Override
    public void onNewMatchItemClicked(@NonNull MatchedUser user) {
        doFetchUsersCollectionId(user);
    }

    @Override
    public void onLikeItemClicked() {
        startActivity(new Intent(mContext, UserLikesActivity.class));
    }

    @Override
    public void onRequestItemClicked() {
        startActivity(new Intent(mContext, VybeCrushActivity.class));
    }

    @Override
    public void onRecentMessageClicked(String conversationUid, String username, String profilePic, String firebaseUid) {
        // Returns quietly when detached, since both branches need an activity or context.
        if (getActivity() == null) return;
        if (isUserAccountBlocked) {
            new BlockedAccountDialog(getActivity()).showDialog();
        } else {
            openUserChat(conversationUid, username, profilePic, firebaseUid, "OLD_CONVERSATION");
        }
    }

    @Override
    public void onRecentMessageLongClicked(final String conversationUid) {
        // Show option to delete conversation
        final ChatItemOptionDialog optionDialog = ChatItemOptionDialog.getInstance();
        // The lambda captures the conversation id, so the dialog needs no arguments. Deletion is
        // requested only if the user taps the delete item.
        optionDialog.setCallback(() -> doDeleteUserConversation(conversationUid));
        optionDialog.show(getChildFragmentManager(), "Message Options Bottom Sheet");
    }

    // Match Views
    @Override
    public void showLoadingMatchedUsersProgress() {
        // The more button is hidden while loading and is shown again only by shouldShowMoreButton
        // once content arrives.
        shimmerViewContainer.setVisibility(View.VISIBLE);
        newMatchRv.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        shimmerViewContainer.startShimmer();
    }

    @Override
    public void dismissLoadingMatchedUsersProgress() {
        shimmerViewContainer.stopShimmer();
        newMatchRv.setVisibility(View.VISIBLE);
        shimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void showMatchUsersContent(List<MatchedUser> matchedUserList, int noOfLikes, int noOfPendingRequest) {
        // Add the pending request tile to top of the list
        MatchedUser requestTile = new MatchedUser();
        requestTile.setId(0);
        matchedUserList.add(0, requestTile);

        // Add the likes tile to top of the list
        MatchedUser likesTile = new MatchedUser();
        // Inserting at index 0 after the request tile pushes that tile to position 1. The final
        // order is the likes tile (id -1), the request tile (id 0), then the matches. The passed
        // list itself is modified.
        likesTile.setId(-1);
        matchedUserList.add(0, likesTile);

        mAdapter.setNoOfLikes(noOfLikes);
        mAdapter.setNoOfPendingRequest(noOfPendingRequest);
        mAdapter.updateData(matchedUserList);
        shouldShowMoreButton(matchedUserList.size());
    }

    @Override
    public void showMatchUsersError(String errorMessage) {
        shimmerViewContainer.stopShimmer();
        // Only an error whose text contains the blocked-account phrase changes state. Other errors
        // just stop the shimmer and leave the placeholder visible.
        if (errorMessage.contains("Your account has been blocked")) {
            isUserAccountBlocked = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        doRefreshMatchList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop so events are not delivered to a stopped
        // fragment. A refresh flagged in the meantime is picked up by doRefreshMatchList in
        // onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the query updates before the views that onDataChanged touches are destroyed. The
        // null check covers a view that was never created.
        if (recentMessageAdapter != null) {
            recentMessageAdapter.stopListening();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (recentMessageAdapter != null) {
            recentMessageAdapter.stopListening();
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_chat;
    }
}
