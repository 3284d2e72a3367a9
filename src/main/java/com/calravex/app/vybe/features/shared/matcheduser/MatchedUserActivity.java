/*
 * Lists the current user's matches in a two-column grid, loaded page by page, and opens a chat
 * with whichever match is tapped. ChatPresenter fetches the data and reports back through the
 * ChatView methods here. Each of those callbacks asks the presenter whether it is on the first
 * batch. A first-batch result drives the full-screen loader, error and list. A later-page result
 * only changes the load-more footer. The search box is wired once the first batch has arrived, and
 * onResume fetches again when RefreshManager flags the list as stale.
 */
package com.calravex.app.vybe.features.shared.matcheduser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatInteractor;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatPresenter;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatView;
import com.calravex.app.vybe.features.shared.main.listeners.NewMatchItemListener;
import com.calravex.app.vybe.features.shared.matcheduser.adapter.MatchedUserAdapter;
import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.RefreshManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import java.util.ArrayList;
import java.util.List;

public class MatchedUserActivity extends BaseActivity implements NewMatchItemListener, ChatView {

    @BindView(R.id.matchUserPb)
    ProgressBar matchUserPb;
    @BindView(R.id.searchEditTextView)
    AppCompatEditText searchEditTextView;
    @BindView(R.id.matchUserErrorView)
    View matchUserErrorView;
    @BindView(R.id.rvContentView)
    View rvContentView;
    @BindView(R.id.loadMoreView)
    View loadMoreView;
    @BindView(R.id.error_image)
    AppCompatImageView errorImageView;
    @BindView(R.id.matchUserRv)
    RecyclerView matchUserRv;
    @BindView(R.id.loadMoreButton)
    AppCompatTextView loadMoreButton;
    @BindView(R.id.loadMorePb)
    ProgressBar loadMorePb;

    /**
     * Holds every loaded match and filters them for the search box.
     */
    private MatchedUserAdapter mAdapter;
    /**
     * Created in initHelpers before any fetch, because every view callback and getMatchedUsers
     * read its paging state.
     */
    private ChatPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matched_user);

        // Order matters: the presenter and adapter must exist before getMatchedUsers can deliver
        // results into them.
        initHelpers();
        initViews();
        initRecyclerView();
        getMatchedUsers();
    }

    private void initHelpers() {
        presenter = new ChatPresenter(this, new ChatInteractor());
    }

    private void initViews() {
        // Picks the error illustration that matches the active theme: the pink theme gets one
        // image and every other theme gets the other.
        if (PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            setImage(errorImageView, R.drawable.server_down_1);
        } else {
            setImage(errorImageView, R.drawable.server_down_2);
        }
    }

    private void setImage(AppCompatImageView imageView, int image) {
        Glide.with(this).load(image).into(imageView);
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        matchUserRv.setItemAnimator(new DefaultItemAnimator());
        matchUserRv.addItemDecoration(new RecyclerInsetsDecoration(5));
        matchUserRv.setNestedScrollingEnabled(false);
        matchUserRv.setLayoutManager(gridLayoutManager);
        // Starts with an empty list; rows arrive later through showMatchUsersContent.
        mAdapter = new MatchedUserAdapter(this, new ArrayList<MatchedUser>(), this);
        matchUserRv.setAdapter(mAdapter);
    }

    /**
     * Called from showMatchUsersContent on a first batch, so filtering only begins once data is
     * present.
     */
    private void initSearchView() {
        searchEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit. The load-more footer shows only while the query is empty
                // and more pages remain. For example, typing "an" hides it, and clearing the box
                // brings it back unless the presenter is on its last page.
                mAdapter.getFilter().filter(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    if (presenter.isLastPage()) {
                        loadMoreView.setVisibility(View.GONE);
                    } else {
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getMatchedUsers() {
        // When offline, the request is skipped and the error path runs instead, showing the
        // full-screen error with its reload button on a first load.
        if (ServerUtils.isNetworkUnavailable(this)) {
            showMatchUsersError(getString(R.string.no_network_connection));
            return;
        }
        // The flag is true here and false from the load-more button, which separates a fresh load
        // from fetching the next page.
        presenter.getMatchedUsers(true);
    }

    /**
     * A match that already has a conversation id opens that chat as OLD_CONVERSATION. Otherwise a
     * new id is built from the match's user id, the signed-in user's id and the match id, and the
     * chat opens as NEW_CONVERSATION.
     */
    private void doFetchUsersCollectionId(MatchedUser matchedUser) {
        if (!TextUtils.isEmpty(matchedUser.getConversationId())) {
            openUserChat(matchedUser.getConversationId(), matchedUser.getUsername(), matchedUser.getProfilePic(),
                    matchedUser.getFirebaseId(), "OLD_CONVERSATION");
        } else {
            String conversationUid = CommonUtils.generateConversationUid(matchedUser.getId(), SessionManager.getUserId(),
                    matchedUser.getMatchId());
            doOpenChatScreenWithUser(conversationUid, matchedUser);
        }
    }


    private void doOpenChatScreenWithUser(String conversationUid, MatchedUser matchedUser) {
        // Sends the new conversation id for this match to the presenter, then opens the chat right
        // after that call returns.
        presenter.updateChatConversationId(matchedUser.getMatchId(), conversationUid);
        openUserChat(conversationUid, matchedUser.getUsername(), matchedUser.getProfilePic(), matchedUser.getFirebaseId(),
                "NEW_CONVERSATION");
    }

    /**
     * Passes the conversation id, the partner's id, username and picture, and the chat type as
     * extras for ChatActivity.
     */
    private void openUserChat(String conversationUid, String username, String profilePic,
                              String userUId, String chatType) {
        Intent newConversationIntent = new Intent(this, ChatActivity.class);
        newConversationIntent.putExtra(AppKeys.CONVERSATION_UID, conversationUid);
        newConversationIntent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, userUId);
        newConversationIntent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, username);
        newConversationIntent.putExtra(AppKeys.CONVERSATION_CHAT_PROFILE_PIC, profilePic);
        newConversationIntent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, chatType);
        startActivity(newConversationIntent);
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.reload_btn)
    void onReloadButtonClicked() {
        getMatchedUsers();
    }

    @OnClick(R.id.loadMoreButton)
    void onLoadMoreButtonClicked() {
        // Swaps the button for its spinner; dismissLoadingMatchedUsersProgress or
        // showMatchUsersError swaps them back.
        loadMoreButton.setVisibility(View.GONE);
        loadMorePb.setVisibility(View.VISIBLE);
        presenter.getMatchedUsers(false);
    }


    @Override
    public void onNewMatchItemClicked(MatchedUser matchedUser) {
        doFetchUsersCollectionId(matchedUser);
    }

    /**
     * Like and request taps from the shared listener interface do nothing on this screen.
     */
    @Override
    public void onLikeItemClicked() {

    }

    @Override
    public void onRequestItemClicked() {

    }

    @Override
    public void showLoadingMatchedUsersProgress() {
        // Full-screen loading hides both the error view and the list so only the spinner is
        // visible.
        matchUserPb.setVisibility(View.VISIBLE);
        matchUserErrorView.setVisibility(View.GONE);
        rvContentView.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoadingMatchedUsersProgress() {
        // After a first batch the list replaces the loader. After a later page the load-more
        // button replaces its spinner.
        if (presenter.isFirstBatch()) {
            matchUserPb.setVisibility(View.GONE);
            matchUserErrorView.setVisibility(View.GONE);
            rvContentView.setVisibility(View.VISIBLE);
        } else {
            loadMoreButton.setVisibility(View.VISIBLE);
            loadMorePb.setVisibility(View.GONE);
        }

        // On the last page the whole footer is hidden, whichever batch just finished.
        if (presenter.isLastPage()) {
            loadMoreView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMatchUsersContent(List<MatchedUser> matchedUsers, int likedMe, int pendingRequest) {
        // A first batch replaces the adapter's data and attaches the search watcher. Later batches
        // go to updateMatchedUserData.
        if (presenter.isFirstBatch()) {
            mAdapter.setData(matchedUsers);
            initSearchView();
        } else {
            mAdapter.updateMatchedUserData(matchedUsers);
        }
    }

    @Override
    public void showMatchUsersError(String message) {
        // Mirrors the dismiss logic, but a failed first batch shows the error view with its reload
        // button. A toast with the message is shown in both cases.
        if (presenter.isFirstBatch()) {
            matchUserPb.setVisibility(View.GONE);
            matchUserErrorView.setVisibility(View.VISIBLE);
            rvContentView.setVisibility(View.GONE);
        } else {
            loadMoreButton.setVisibility(View.VISIBLE);
            loadMorePb.setVisibility(View.GONE);
        }
        showErrorMessageToast(message);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can set this flag. The list is fetched again and the flag cleared, so
        // each request triggers one refresh.
        if (RefreshManager.isRefreshMoreMatchedList()) {
            getMatchedUsers();
            RefreshManager.setRefreshMoreMatchedList(false);
        }
    }
}
