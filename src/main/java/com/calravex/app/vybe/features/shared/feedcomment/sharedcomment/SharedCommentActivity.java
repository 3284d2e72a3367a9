/*
 * Shows one feed post, one comment on it and that comment's replies, and lets the user post,
 * report or delete replies. onCreate reads three ids from the intent, calls onBackPressed if any
 * is empty, and asks SharedCommentPresenter for the feed and the comment. Results come back
 * through the SharedCommentView methods at the end of the class, and fillCommentView then starts
 * the first replies load. A sent reply shows at once as a row marked as posting, and
 * postingReplyPosition finds that row again once the server answers. Reply options, report, delete
 * and profile requests arrive as EventBus events, which are handled only between onStart and
 * onStop.
 */
package com.calravex.app.vybe.features.shared.feedcomment.sharedcomment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.sharedprofile.SharedProfileActivity;
import com.calravex.app.vybe.features.shared.feedcomment.adapter.ReplyAdapter;
import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.model.event.CommentReplyActionEvent;
import com.calravex.app.vybe.model.event.DeleteComment;
import com.calravex.app.vybe.model.event.ReportComment;
import com.calravex.app.vybe.model.event.ViewUserProfileEvent;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.CommentItemDialog;
import com.calravex.app.vybe.shared.types.FeedType;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SharedCommentActivity extends BaseActivity implements SharedCommentView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.parent_scroll_view)
    NestedScrollView parentScrollView;
    @BindView(R.id.userImageView)
    CircleImageView userImageView;
    @BindView(R.id.commentField)
    AppCompatEditText commentField;
    @BindView(R.id.sendButton)
    AppCompatImageButton sendButton;
    @BindView(R.id.titleView)
    EmojiTextView titleView;
    @BindView(R.id.bodyView)
    EmojiTextView bodyView;
    @BindView(R.id.timeView)
    AppCompatTextView timeView;
    @BindView(R.id.videoLinkView)
    View videoLinkView;
    @BindView(R.id.feedItemView)
    View feedItemView;
    @BindView(R.id.viewFeedView)
    View viewFeedView;
    @BindView(R.id.footerView)
    View footerView;
    @BindView(R.id.user_avatar)
    CircleImageView commentPosterAvatar;
    @BindView(R.id.comment_user_name)
    EmojiTextView commentUsername;
    @BindView(R.id.comment_tv)
    EmojiTextView commentTv;
    @BindView(R.id.comment_time_stamp)
    AppCompatTextView commentTimeStamp;
    @BindView(R.id.viewReplyView)
    View viewReplyView;
    @BindView(R.id.commentRepliesPb)
    ProgressBar commentRepliesPb;
    @BindView(R.id.commentRepliesRv)
    RecyclerView commentRepliesRv;
    /**
     * Holds the loaded replies and any placeholder rows for replies that are still posting.
     */
    private ReplyAdapter adapter;

    /**
     * Null until fillFeedView runs; sending falls back to parsing feedId, while reporting and the
     * play button read it directly.
     */
    private Feed feed;
    private SharedCommentPresenter presenter;
    private CustomProgressDialog customProgressDialog;
    /**
     * The raw id from the intent, which onSendButtonClicked parses as an int when the feed has not
     * loaded.
     */
    private String feedId;

    /**
     * The parent comment, set by fillCommentView; sending a reply and loading more replies do
     * nothing while it is null.
     */
    private Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_comment);
        setSupportActionBar(toolbar);
        // initHelpers must run before getDataFromBundle, which calls the presenter that
        // initHelpers creates.
        initHelpers();
        getDataFromBundle();
        initViews();
        initRepliesRv();
    }

    private void initHelpers() {
        customProgressDialog = new CustomProgressDialog(this);
        presenter = new SharedCommentPresenter(this, new SharedCommentInteractor());
    }

    private void getDataFromBundle() {
        feedId = getIntent().getStringExtra(AppKeys.FEED_ID_OBJECT);
        String commentId = getIntent().getStringExtra(AppKeys.COMMENT_ID_OBJECT);
        String replyId = getIntent().getStringExtra(AppKeys.REPLY_TO_OBJECT);
        // The return only leaves this method, so after onBackPressed onCreate still goes on to set
        // up the views.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(replyId) || TextUtils.isEmpty(commentId)) {
            onBackPressed();
            return;
        }

        // The comment shown is fetched by the reply extra; the comment id extra is only checked
        // for emptiness.
        presenter.getFeedItem(feedId);
        presenter.getCommentItem(replyId);
    }

    private void initViews() {
        // The watcher enables sending only while the field holds non-blank text, so the button
        // starts disabled.
        commentField.addTextChangedListener(contentWatcher);
        sendButton.setEnabled(false);
        // Loads the signed-in user's picture from the session, asking Glide for an 80-pixel image
        // and showing a placeholder until it arrives.
        Glide.with(this).load(ImageUtils.getUrlWithHeaders("https://media.example/api/auth-check/getprofilepic/"
                + SessionManager.getUserProfilePicture()))
                .placeholder(R.drawable.ic_dp)
                .override(80)
                .into(userImageView);
    }

    private void initRepliesRv() {
        LinearLayoutManager repliesLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter position 0 at the bottom of the list.
        repliesLayoutManager.setReverseLayout(true);
        repliesLayoutManager.setStackFromEnd(true);
        // Nested scrolling is off, so the outer NestedScrollView scrolls the whole page, replies
        // included.
        commentRepliesRv.setNestedScrollingEnabled(false);
        commentRepliesRv.setItemAnimator(new DefaultItemAnimator());
        commentRepliesRv.addItemDecoration(new RecyclerInsetsDecoration(15, 0));
        commentRepliesRv.setLayoutManager(repliesLayoutManager);
        // Starts empty; showCommentReplyData fills it once the first page of replies arrives.
        adapter = new ReplyAdapter(new ArrayList<>());
        commentRepliesRv.setAdapter(adapter);
    }

    private void initPosterProfileImage(String profilePicture) {
        // Loads the comment poster's picture the same way as the user's own picture in initViews.
        String imageUrl = "https://media.example/api/auth-check/getprofilepic/" + profilePicture;
        Glide.with(this).load(ImageUtils.getUrlWithHeaders(imageUrl))
                .override(80)
                .placeholder(R.drawable.ic_dp)
                .into(commentPosterAvatar);
    }

    /**
     * Adds a local placeholder reply marked as posting before the server answers;
     * addReplyToComment or removeReplyAtTop later replaces or drops a placeholder still posting.
     */
    private void doAddReplyToList(String reply) {
        Comment replyObject = new Comment();
        replyObject.setPostedBy(SessionManager.getUserId());
        replyObject.setProfilePic(SessionManager.getUserProfilePicture());
        replyObject.setUsername(SessionManager.getUserDisplayName());
        replyObject.setText(reply);
        replyObject.setRepliesCount(0);
        replyObject.setPosting(true);
        // The placeholder goes on top; the follow-up calls find it by its posting mark.
        adapter.addCommentToTop(replyObject);
        footerView.requestFocus();
    }

    /**
     * Drops the reported row and sends the report under the loaded feed's id; the success dialog
     * appears 700 ms later, whatever the report call returns.
     */
    private void doReportCommentAction(int commentId, int itemPosition) {
        // Remove the item from the List first
        adapter.removeCommentAtPosition(itemPosition);
        // Then report the comment
        presenter.reportComment(feed.getId(), commentId);

        // The handler posts to the main looper, so the dialog is built on the UI thread after the
        // delay.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SharedCommentActivity.this)
                    .setMessage(getString(R.string.report_success))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());

            builder.show();
        }, 700);
    }

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.viewFeedView)
    void viewFeedClicked() {
        // Hide the view and Show the main layout
        if (feed == null) {
            // When no feed is loaded the prompt is hidden as well, so it cannot be tapped again.
            showErrorMessageToast(getString(R.string.unable_load_feed));
            viewFeedView.setVisibility(View.GONE);
            return;
        }
        feedItemView.setVisibility(View.VISIBLE);
        viewFeedView.setVisibility(View.GONE);
    }

    @OnClick(R.id.viewReplyView)
    void viewMoreReplyClicked() {
        // Unlike the first load in fillCommentView, which passes true, each further page passes
        // false.
        if (comment != null)
            presenter.getCommentReplies(comment.getId(), false);
    }

    @OnClick(R.id.videoLinkView)
    void onPlayButtonClicked() {
        String url = feed.getLink();
        if (TextUtils.isEmpty(url)) {
            showErrorMessageToast(getString(R.string.video_play_error));
            return;
        }

        // Open the link in any app that can view it
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Any exception from starting the viewer, such as no app being able to open the link,
            // is swallowed.
            startActivity(intent);
        } catch (Exception ignored) { }
    }

    @OnClick(R.id.sendButton)
    void onSendButtonClicked() {
        // An EditText can return null from getText, so this is checked before reading the text.
        if (commentField.getText() == null) return;
        String reply = commentField.getText().toString();
        if (TextUtils.isEmpty(reply)) return;
        // Without the parent comment there is nothing to reply to; the typed text stays in the
        // field.
        if (comment == null) return;

        // Uses the loaded feed's id, or parses the intent extra when fillFeedView has not run; a
        // non-numeric extra throws NumberFormatException here.
        int feedId = this.feed == null ? Integer.parseInt(this.feedId) : feed.getId();
        // Clearing the field fires the watcher, which disables the send button again.
        commentField.setText("");
        // The placeholder is added before the request so the result callbacks can find it by its
        // text; for example, sending "hi" adds a posting row "hi" that addReplyToComment later
        // replaces.
        doAddReplyToList(reply);
        presenter.addCommentReply(feedId, reply, String.valueOf(comment.getId()));
    }

    //region: EventBus listeners
    @Subscribe
    public void onEvent(CommentReplyActionEvent actionEvent) {
        // The event carries only a position, so the reply is read from the adapter; isOwnComment
        // compares the session user id with the reply's poster.
        Comment itemAtPos = adapter.getItemAt(actionEvent.itemPosition);
        boolean isOwnComment = SessionManager.getUserId() == itemAtPos.getPostedBy();
        CommentItemDialog.getInstance(isOwnComment, itemAtPos.getId(), -1, actionEvent.itemPosition)
                .show(getSupportFragmentManager(), "Comment Options Bottom Sheet");
    }

    @Subscribe
    public void onEvent(ReportComment reportComment) {
        // A one-element array lets the dialog lambdas change the choice, which a captured local
        // variable could not; -1 means nothing is picked yet.
        int[] selectedItem = {-1};
        String[] array = getResources().getStringArray(R.array.report_array);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.report_comment))
                .setSingleChoiceItems(array, selectedItem[0], (dialog, which) -> selectedItem[0] = which)
                .setPositiveButton(getString(R.string.report), (dialog, which) -> {
                    // The report goes ahead only once a reason is chosen; the chosen index itself
                    // is not passed on.
                    if (selectedItem[0] >= 0)
                        doReportCommentAction(reportComment.id, reportComment.itemPosition);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Subscribe
    public void onEvent(DeleteComment event) {
        // As with reporting, the row is removed before the server call, so the list changes at
        // once.
        adapter.removeCommentAtPosition(event.itemPosition);
        presenter.doDeleteComment(event.id);
    }

    @Subscribe
    public void onEvent(ViewUserProfileEvent event) {
        // A profile event for the current user is ignored; any other id opens
        // SharedProfileActivity with that id as a string.
        if (SessionManager.getUserId() == event.postedBy) return;
        Intent intent = new Intent(this, SharedProfileActivity.class);
        intent.putExtra(AppKeys.USER_ID_OBJECT, String.valueOf(event.postedBy));
        startActivity(intent);
    }
    //endregion

    //region: ContentWatcher implementation
    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so whitespace only, such as three spaces, gives length 0 and
            // keeps sending disabled.
            int length = s.toString().trim().length();
            sendButton.setEnabled(length != 0);
        }
    };
    //endregion

    //region: Activity lifecycle..
    @Override
    protected void onDestroy() {
        // The presenter is cleaned up first, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so the EventBus handlers above run only while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    //endregion

    //region: SharedCommentViewImplementation

    @Override
    public void showProgressDialog(boolean showProgress) {
        if (showProgress) customProgressDialog.showDialog();
        else customProgressDialog.hideDialog();
    }

    @Override
    public void fillCommentView(Comment comment) {
        // Stored first, because sending and loading more replies check this field for null.
        this.comment = comment;
        commentTv.setText(comment.getText());
        commentUsername.setText(comment.getUsername());
        commentTimeStamp.setText(DateUtils.getTimeDifference(this, comment.getCreatedAt()));

        initPosterProfileImage(comment.getProfilePic());
        // After filling the Comment View
        // Go fetch the Comment Replies
        presenter.getCommentReplies(comment.getId(), true);
    }

    @Override
    public void showLoadCommentError(String message) {
        showErrorMessageToast(message);
        // A comment that cannot load closes the screen after the toast.
        onBackPressed();
    }

    @Override
    public void fillFeedView(Feed feedItem) {
        // Once this is set, sending uses its id instead of parsing the intent extra, and reporting
        // needs it.
        feed = feedItem;
        titleView.setText(feedItem.getTitle());
        bodyView.setText(feedItem.getBody());
        timeView.setText(DateUtils.getTimeDifference(this, feedItem.getCreatedAt()));
        // A normal post hides the video link view; any other type shows it, and a null type throws
        // here.
        boolean isNormalPost = feedItem.getPostType().equals(FeedType.TYPE_NORMAL);
        videoLinkView.setVisibility(isNormalPost ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorMessageToast(message);
    }

    @Override
    public void showLoadingReplies(boolean showLoading) {
        if (showLoading) commentRepliesPb.setVisibility(View.VISIBLE);
        else commentRepliesPb.setVisibility(View.GONE);
    }

    @Override
    public void showCommentReplyData(List<Comment> comments, boolean replace) {
        showLoadingReplies(false);
        // The row that loads more replies shows only while the presenter says more pages are left.
        if (presenter.isLastPage()) viewReplyView.setVisibility(View.GONE);
        else viewReplyView.setVisibility(View.VISIBLE);
        // true, from the first load, replaces the list; false hands the page to updateData.
        if (replace) adapter.setData(comments);
        else adapter.updateData(comments);
    }

    @Override
    public void addReplyToComment(Comment comment) {
        // Replaces this reply's own placeholder: with several replies in flight the top one may
        // belong to a later reply.
        adapter.updateCommentAtPosition(comment, postingReplyPosition(comment.getText()));
    }

    @Override
    public void removeReplyAtTop() {
        // Drops the top placeholder still posting when the reply could not be posted.
        adapter.removeCommentAtPosition(postingReplyPosition(null));
    }

    /**
     * The position of the placeholder still posting with this text, else of the top one still
     * posting; 0 when none is left.
     */
    private int postingReplyPosition(String text) {
        // Example: with rows [0 posting "b", 1 posting "a", 2 sent "x"], text "a" returns 1 and
        // text "c" returns 0, the first posting row; with no posting rows, or an empty adapter,
        // top stays -1 and 0 is returned.
        int top = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!adapter.getItemAt(i).isPosting()) continue;
            if (TextUtils.equals(adapter.getItemAt(i).getText(), text)) return i;
            if (top < 0) top = i;
        }
        return Math.max(top, 0);
    }
    //endregion
}
