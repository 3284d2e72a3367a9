/*
 * Lists the signed-in user's conversations in the current trybe from Firestore, newest first,
 * keeps them live with snapshot listeners, and loads older ones on demand. onCreate builds a base
 * query for ten conversations and onStart attaches its listener. Each "more" click attaches
 * another listener for the next five after lastSnapshot. All listeners feed the same added,
 * modified and removed handlers and the shared ConversationAdapter. lastSnapshot is both the
 * paging cursor and what decides whether the more button is visible. Tapping a row opens
 * ChatActivity unless the account is flagged as blocked, a long press offers deletion through
 * ChatPresenter, and onDestroy removes every listener.
 */
package com.calravex.app.vybe.features.shared.moreconversations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.main.dialog.ChatItemOptionDialog;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatInteractor;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatPresenter;
import com.calravex.app.vybe.features.shared.main.fragment.chat.ChatView;
import com.calravex.app.vybe.features.shared.main.listeners.RecentMessageListener;
import com.calravex.app.vybe.features.shared.moreconversations.adapter.ConversationAdapter;
import com.calravex.app.vybe.model.app.MatchedUser;
import com.calravex.app.vybe.model.app.chat.Conversation;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.BlockedAccountDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

public class MoreConversationActivity extends BaseActivity implements RecentMessageListener, ChatView {

    @BindView(R.id.parent_scroll_view)
    NestedScrollView parentScrollView;
    @BindView(R.id.conversationRv)
    RecyclerView conversationRv;
    @BindView(R.id.moreConversationButton)
    AppCompatTextView moreConversationButton;
    @BindView(R.id.scroll_up_button)
    FloatingActionButton scrollUpButton;

    // variables
    private RequestManager mRequestManager;
    private ConversationAdapter conversationAdapter;
    /**
     * Read once from the launching intent; false when the extra is absent.
     */
    private boolean isUserAccountBlocked;

    // firebase database
    private FirebaseFirestore mFirestore;
    private Query mQuery;
    /**
     * The last document of the most recent page snapshot. Null means there is no cursor, which
     * hides the more button and turns further clicks into no-ops.
     */
    private DocumentSnapshot lastSnapshot;
    /**
     * The first-page listener. While it is non-null, startListening knows it has already
     * registered and does not register again.
     */
    private ListenerRegistration conversationListener;
    /**
     * One registration per extra page loaded, kept so stopListening can remove them all.
     */
    private final List<ListenerRegistration> pagingListeners = new ArrayList<>();
    private ChatPresenter presenter;

    // activity lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRequestManager must exist before initRecentMessageViews hands it to the adapter, and
        // mQuery must be built before onStart calls startListening.
        initHelpers();
        setContentView(R.layout.activity_more_conversation_activity);
        getDataFromBundle();
        initDataSource();
        initRecentMessageViews();
        initScrollViewListener();
    }

    private void initHelpers() {
        mRequestManager = Glide.with(this);
        presenter = new ChatPresenter(this, new ChatInteractor());
    }

    private void getDataFromBundle() {
        isUserAccountBlocked = getIntent().getBooleanExtra(AppKeys.BLOCKED_ACCOUNT_OBJECT, false);
    }

    private void initDataSource() {
        // get data source
        mFirestore = FirebaseFirestore.getInstance();
        // Matches conversations whose users array contains the current uid and whose trybe equals
        // the user's, sorted by most recent update, first ten only.
        mQuery = mFirestore.collection("Conversations")
                .whereArrayContains("users", SessionManager.getUserFirebaseUid())
                .whereEqualTo("trybe", SessionManager.getUserTrybe())
                .orderBy("lastUpdated", Query.Direction.DESCENDING)
                .limit(10);
    }

    private void initRecentMessageViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        conversationRv.setItemAnimator(new DefaultItemAnimator());
        conversationRv.setLayoutManager(mLayoutManager);
        // Nested scrolling is off so the list moves with parentScrollView, whose scroll position
        // drives the scroll-up button.
        conversationRv.setNestedScrollingEnabled(false);

        // The adapter starts empty; rows arrive only through the snapshot handlers.
        conversationAdapter = new ConversationAdapter(new ArrayList<>(), mRequestManager, this);
        conversationRv.setAdapter(conversationAdapter);
    }

    private void initScrollViewListener() {
        parentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The button is hidden only at the very top; any offset greater than zero shows it.
            if (scrollY == 0) {
                scrollUpButton.hide();
            } else {
                scrollUpButton.show();
            }
        });
    }

    private void openUserChat(String documentUid, String chatUsername, String chatProfilePic, String chatUserFirebaseUid) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(AppKeys.CONVERSATION_UID, documentUid);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, chatUserFirebaseUid);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, chatUsername);
        intent.putExtra(AppKeys.CONVERSATION_CHAT_PROFILE_PIC, chatProfilePic);
        // Tells ChatActivity this is an existing conversation rather than a new one.
        intent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, "OLD_CONVERSATION");
        startActivity(intent);
    }

    private void doDeleteUserConversation(String conversationUid) {
        presenter.deleteConversation(conversationUid);
    }

    // firebase data mechanism
    private void onDataChanged() {
        // Runs after every applied snapshot, so the more button stays visible only while a cursor
        // exists.
        if (lastSnapshot == null) {
            moreConversationButton.setVisibility(View.GONE);
        } else {
            moreConversationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the row by the id stored in the document's fields. Added and modified rows, by
     * contrast, take their id from the document key.
     */
    private void onDocumentRemoved(DocumentChange documentChange) {
        if (documentChange == null) return;
        // get the conversation object
        Conversation conversationObject = documentChange.getDocument().toObject(Conversation.class);
        // delete the conversation object
        conversationAdapter.deleteItemWithId(conversationObject.getId());
    }

    private void onDocumentAdded(DocumentChange documentChange) {
        if (documentChange == null) return;
        Conversation conversationObject = documentChange.getDocument().toObject(Conversation.class);
        // The Firestore document key is set on the object so the row carries its document id.
        conversationObject.setDocumentId(documentChange.getDocument().getId());
        conversationAdapter.insertNewConversation(conversationObject);
    }

    private void onDocumentModified(DocumentChange documentChange) {
        Conversation conversationObject = documentChange.getDocument().toObject(Conversation.class);
        conversationObject.setDocumentId(documentChange.getDocument().getId());
        // The second argument is the change in the document's position within this listener's
        // result; for example, a conversation moving from index 3 to 0 passes -3.
        conversationAdapter.updateConversation(conversationObject,
                documentChange.getNewIndex() - documentChange.getOldIndex());
    }

    private void startListening() {
        // Registers only once. conversationListener stays set until stopListening, so repeated
        // onStart calls keep a single base listener.
        if (mQuery != null && conversationListener == null) {
            conversationListener = mQuery.addSnapshotListener((value, error) -> {
                // On error a toast is shown and the changes in this snapshot are skipped; the
                // listener itself stays registered.
                if (error != null) {
                    showErrorMessageToast(error.getLocalizedMessage());
                    return;
                }

                // check null
                if (value == null) return;

                // With no extra pages loaded, the base page's last document becomes the cursor,
                // and an empty first page clears it, which hides the more button.
                if (!pagingListeners.isEmpty()) {
                    // Further pages are loaded; their listeners own the cursor.
                } else if (!value.getDocuments().isEmpty()) {
                    // value.size() - 1 is the last of up to ten documents, for example index 9 on
                    // a full page.
                    lastSnapshot = value.getDocuments().get(value.size() - 1);
                } else {
                    lastSnapshot = null;
                }

                // loop through changes
                for (DocumentChange documentChange : value.getDocumentChanges()) {
                    // Changes are applied to the adapter in the order Firestore reports them; the
                    // first snapshot delivers every matching document as ADDED.
                    switch (documentChange.getType()) {
                        case ADDED:
                            onDocumentAdded(documentChange);
                            break;

                        case MODIFIED:
                            onDocumentModified(documentChange);
                            break;

                        case REMOVED:
                            onDocumentRemoved(documentChange);
                            break;
                    }
                }

                // manage on data change functionalities
                onDataChanged();
            });
        }
    }

    /**
     * Removes the base listener and every page listener. Nulling conversationListener lets a later
     * startListening attach again.
     */
    private void stopListening() {
        if (conversationListener != null) {
            conversationListener.remove();
            conversationListener = null;
        }
        for (ListenerRegistration registration : pagingListeners) {
            registration.remove();
        }
        pagingListeners.clear();
    }


    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.moreConversationButton)
    void onMoreButtonClicked() {
        // Loads the next five conversations after the cursor. Each click adds a new snapshot
        // listener that is kept in pagingListeners and removed by stopListening; its updates also
        // move lastSnapshot.
        if (lastSnapshot == null) return;

        // Uses the same filters and ordering as the base query, so the five documents follow on
        // from the cursor.
        pagingListeners.add(mFirestore.collection("Conversations")
                .whereArrayContains("users", SessionManager.getUserFirebaseUid())
                .whereEqualTo("trybe", SessionManager.getUserTrybe())
                .orderBy("lastUpdated", Query.Direction.DESCENDING)
                .limit(5)
                .startAfter(lastSnapshot)
                .addSnapshotListener((value, error) -> {
                    if (error != null) {
                        showErrorMessageToast(error.getLocalizedMessage());
                        return;
                    }

                    // check null
                    if (value == null) return;

                    // Every update from this page moves the cursor to its own last document,
                    // including updates from an older page's listener. An empty page clears the
                    // cursor and hides the button.
                    if (!value.getDocuments().isEmpty()) {
                        lastSnapshot = value.getDocuments().get(value.size() - 1);
                    } else {
                        lastSnapshot = null;
                    }

                    // loop through changes
                    for (DocumentChange documentChange : value.getDocumentChanges()) {
                        switch (documentChange.getType()) {
                            case ADDED:
                                onDocumentAdded(documentChange);
                                break;

                            case MODIFIED:
                                onDocumentModified(documentChange);
                                break;

                            case REMOVED:
                                onDocumentRemoved(documentChange);
                                break;
                        }
                    }

                    // manage on data change functionalities
                    onDataChanged();
                }));
    }

    @OnClick(R.id.scroll_up_button)
    void onScrollUpButtonClicked() {
        // After this scroll reaches the top, the scroll listener sees scrollY of 0 and hides the
        // button.
        parentScrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startListening();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the presenter is torn down and before the superclass
        // finishes destroying the activity.
        stopListening();
        presenter.onDestroy();
        super.onDestroy();
    }

    // recent message listener methods
    @Override
    public void onRecentMessageClicked(String documentUid, String chatUsername, String chatProfilePic, String chatUserFirebaseUid) {
        // A blocked account sees the dialog instead of the chat.
        if (isUserAccountBlocked) {
            BlockedAccountDialog dialog = new BlockedAccountDialog(this);
            dialog.showDialog();
            return;
        }
        openUserChat(documentUid, chatUsername, chatProfilePic, chatUserFirebaseUid);
    }

    @Override
    public void onRecentMessageLongClicked(String conversationId) {
        ChatItemOptionDialog chatItemOptionDialog = ChatItemOptionDialog.getInstance();
        // Deletion runs only when the dialog fires its callback, using the id captured from this
        // long press.
        chatItemOptionDialog.setCallback(() -> doDeleteUserConversation(conversationId));
        chatItemOptionDialog.show(getSupportFragmentManager(), "Message Options Bottom Sheet");
    }

    // chat view methods
    @Override
    public void showLoadingMatchedUsersProgress() {

    }

    @Override
    public void dismissLoadingMatchedUsersProgress() {

    }

    @Override
    public void showMatchUsersContent(List<MatchedUser> matchedUsers, int likedMe, int pendingRequest) {

    }

    @Override
    public void showMatchUsersError(String message) {

    }
}
