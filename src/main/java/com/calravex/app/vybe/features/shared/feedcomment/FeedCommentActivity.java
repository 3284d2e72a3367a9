/*
 * Shows one feed post with its comments and lets the user page through them, reply, delete and
 * report. onCreate reads the Feed from the intent, fills the header, sets up the list and asks
 * FeedCommentPresenter for the first page; the presenter answers through the FeedCommentView
 * callbacks. A new comment or reply goes into the list at once as a placeholder marked posting,
 * and is later replaced by the server's copy or removed, located by its text. The loading flag
 * gates paging, and EventBus events, received only between onStart and onStop, drive replies,
 * profile views, option sheets, deletes and reports.
 */
package com.calravex.app.vybe.features.shared.feedcomment;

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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.sharedprofile.SharedProfileActivity;
import com.calravex.app.vybe.features.shared.feedcomment.adapter.CommentAdapter;
import com.calravex.app.vybe.features.shared.feedcomment.listener.CommentItemListener;
import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.Feed;
import com.calravex.app.vybe.model.app.PagedData;
import com.calravex.app.vybe.model.event.CommentReplyActionEvent;
import com.calravex.app.vybe.model.event.DeleteComment;
import com.calravex.app.vybe.model.event.ReplyCommentEvent;
import com.calravex.app.vybe.model.event.ReportComment;
import com.calravex.app.vybe.model.event.ViewUserProfileEvent;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.CommentItemDialog;
import com.calravex.app.vybe.shared.types.FeedType;
import com.calravex.app.vybe.utils.app.CommonUtils;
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

public class FeedCommentActivity extends BaseActivity implements FeedCommentView, CommentItemListener {
    @BindView(R.id.refreshView) SwipeRefreshLayout refreshView;
    @BindView(R.id.parent_scroll_view) NestedScrollView parentScrollView;

    @BindView(R.id.userImageView) CircleImageView userImageView;
    @BindView(R.id.titleView) EmojiTextView titleView;
    @BindView(R.id.bodyView) EmojiTextView bodyView;
    @BindView(R.id.timeView) AppCompatTextView timeView;
    @BindView(R.id.commentField) AppCompatEditText commentField;
    @BindView(R.id.sendButton) AppCompatImageButton sendButton;

    @BindView(R.id.contentView) View contentView;
    @BindView(R.id.videoLinkView) View videoLinkView;
    @BindView(R.id.loadMoreProgressView) View loadMoreProgressView;
    @BindView(R.id.commentPb) ProgressBar commentPb;
    @BindView(R.id.commentRv) RecyclerView commentRv;
    @BindView(R.id.replyIndicatorView) View replyIndicatorView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.replyUsernameTv) AppCompatTextView replyUsernameTv;

    private FeedCommentPresenter presenter;
    private Feed feed;
    private CommentAdapter adapter;
    /**
     * Adapter index of the comment being replied to, or -1 after clearReplyTo; doAddReplyToList
     * uses it to redraw that row.
     */
    private int selectedCommentPosition;
    /**
     * The comment the next send replies to; when null, the send posts a top-level comment instead.
     */
    private Comment replyToComment;
    /**
     * True while a page request is in flight. showProgress sets it, and showContentView, the
     * load-more branch of showCommentData and the error callback clear it; the scroll listener
     * asks for no page while it is set.
     */
    private boolean loading;

    @OnClick(R.id.back_button)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_comment);
        setSupportActionBar(toolbar);

        // Order matters: the presenter must exist before getFeedComments, and the feed must be
        // read before fillViews. The adapter must exist before any comments arrive.
        initHelpers();
        getDataFromBundle();
        fillViews();
        initView();
        initRv();
        addScrollListener();
        getFeedComments();
    }

    private void initHelpers() {
        presenter = new FeedCommentPresenter(this, new FeedCommentInteractor());
    }

    private void getDataFromBundle() {
        // Null when the extra is absent; fillViews and getFeedComments then return early.
        feed = getIntent().getParcelableExtra(AppKeys.FEED_OBJECT);
    }

    private void fillViews() {
        if(feed == null) return;
        titleView.setText(feed.getTitle());
        bodyView.setText(feed.getBody());
        timeView.setText(DateUtils.getTimeDifference(this, feed.getCreatedAt()));
        // The video link row shows for any post type other than TYPE_NORMAL; getPostType must be
        // non-null here.
        videoLinkView.setVisibility(feed.getPostType().equals(FeedType.TYPE_NORMAL) ? View.GONE : View.VISIBLE);
        // The header avatar is the signed-in user's picture from SessionManager, loaded through
        // the header-adding URL helper at 80 px with a placeholder.
        Glide.with(this)
                .load(ImageUtils.getUrlWithHeaders("https://media.example/vybe/api/auth-check/getprofilepic/" + SessionManager.getUserProfilePicture()))
                .placeholder(R.drawable.ic_dp)
                .override(80)
                .into(userImageView);
    }

    private void initView() {
        commentField.addTextChangedListener(contentWatcher);
        // Send starts disabled; contentWatcher enables it once the trimmed text is non-empty.
        sendButton.setEnabled(false);

        refreshView.setColorSchemeResources(R.color.colorAccent);
        refreshView.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this,R.color.dialog_bg));
        // Pull to refresh reloads the first page; showProgress then leaves the list visible
        // because the spinner is already showing.
        refreshView.setOnRefreshListener(this::getFeedComments);
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling and its
        // listener can see the bottom.
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setItemAnimator(new DefaultItemAnimator());
        commentRv.addItemDecoration(new RecyclerInsetsDecoration(30, 40));
        commentRv.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(new ArrayList<>(), this);
        commentRv.setAdapter(adapter);
    }

    // Loads the next page of comments once the scroll view reaches its bottom
    private void addScrollListener() {
        parentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY) {
                // The bottom is reached when scrollY equals the child height minus the viewport
                // height: with 2400 px of content in a 1600 px viewport, that is scrollY 800. Only
                // downward scrolls are checked.
                if(scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if(!loading) {
                        // No request once the presenter reports the last page; loading is then
                        // set, so further scroll events at the bottom are ignored until the page
                        // arrives.
                        if (presenter.isLastPage()) return;
                        loadMoreProgressView.setVisibility(View.VISIBLE);
                        presenter.getComments(feed.getId(), false);
                        loading = true;
                    }
                }
            }
        });
    }

    private void getFeedComments() {
        if(feed == null) {
            // Stops a pull-to-refresh spinner that would otherwise keep spinning with no request
            // behind it.
            hideRefreshView();
            return;
        }
        // A refresh replaces the list and its optimistic replies, so a later answer finds none to
        // replace.
        onCloseReplyViewButtonClicked();
        // true marks a refresh, so showCommentData replaces the list rather than passing on a
        // later page.
        presenter.getComments(feed.getId(), true);
    }

    private void hideRefreshView() {
        if(refreshView.isRefreshing()) refreshView.setRefreshing(false);
    }

    private void showContentView() {
        commentPb.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loading = false;
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart, so events sent while the activity is stopped don't
        // reach these handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void showProgress() {
        loading = true;
        // During pull-to-refresh the spinner already shows progress, so the list stays visible
        // instead of being swapped for the full-screen progress bar.
        if(refreshView.isRefreshing()) return;
        commentPb.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showCommentData(List<Comment> commentList, boolean isRefresh) {
        // A refresh replaces the adapter data and ends both the initial progress bar and the
        // spinner; a later page hides the bottom progress and goes to updateUserData.
        if(isRefresh) {
            adapter.setData(commentList);
            showContentView();
            hideRefreshView();
            return;
        }
        loadMoreProgressView.setVisibility(View.GONE);
        adapter.updateUserData(commentList);
        loading = false;
    }

    @Override
    public void showGetCommentsErrorMessage(String message, boolean isRefresh) {
        // A failed later page only hides the bottom progress and allows paging again. A failed
        // refresh hides both the list and the progress bar and shows the message.
        if(!isRefresh) {
            loadMoreProgressView.setVisibility(View.GONE);
            loading = false;
            return;
        }
        hideRefreshView();
        commentPb.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        showErrorMessageToast(message);
    }

    @Override
    public void addCommentToForum(Comment comment) {
        // Replaces this comment's own placeholder from doAddCommentToList: with several comments
        // in flight the top one may belong to a later comment.
        adapter.updateCommentAtPosition(comment, postingCommentPosition(comment.getText()));
    }

    @Override
    public void removeCommentAtTop() {
        // Rolls back the top placeholder still posting when posting the comment fails.
        this.adapter.removeCommentAtPosition(postingCommentPosition(null));
    }

    /**
     * The position of the comment placeholder still posting with this text, else of the top one
     * still posting; 0 when none is left.
     */
    private int postingCommentPosition(String text) {
        int top = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only placeholders still marked posting are candidates; TextUtils.equals also matches
            // two nulls. Example: posting items at 0 with text "b" and at 2 with text "a" give 2
            // for "a" and 0 for "c".
            if (!adapter.getItemAt(i).isPosting()) continue;
            if (TextUtils.equals(adapter.getItemAt(i).getText(), text)) return i;
            if (top < 0) top = i;
        }
        return Math.max(top, 0);
    }

    @Override
    public void doShowErrorMessage(String message) {
        showErrorMessageToast(message);
    }

    @Override
    public void showCommentReplyData(PagedData<Comment> data, int parentPosition) {
        Comment item = adapter.getItemAt(parentPosition);
        // Page 1 replaces the reply list, including any optimistic replies, while later pages
        // append. The page counter then advances, and an empty next-page URL marks the last page.
        // Example: a page-1 answer with an empty URL sets the replies, moves the page to 2 and
        // sets lastPage.
        if(item.getReplyListPage() == 1) {
            item.setCommentReplies(data.getData());
        } else {
            List<Comment> currentData = item.getCommentReplies();
            currentData.addAll(data.getData());
            item.setCommentReplies(currentData);
        }
        item.setLoadingReplies(false);
        item.setReplyListPage(item.getReplyListPage() + 1);
        if(TextUtils.isEmpty(data.getNextPageUrl())) item.setLastPage(true);
        adapter.updateCommentAtPosition(item, parentPosition);
    }

    @Override
    public void doCommentRepliesDataError(int position) {
        Comment item = adapter.getItemAt(position);
        // Clears only the loading flag so the user can tap again; the page counter is unchanged,
        // so a retry asks for the same page.
        item.setLoadingReplies(false);
        adapter.updateCommentAtPosition(item, position);
    }

    @Override
    public void addReplyToComment(Comment comment) {
        // Holds {comment position, reply index}.
        int[] at = postingReplyPosition(comment.getText());
        if(at == null) return;
        Comment parent = adapter.getItemAt(at[0]);
        // Overwrites this reply's own optimistic reply from doAddReplyToList: with several replies
        // in flight the top one may belong to a later reply.
        parent.getCommentReplies().set(at[1], comment);
        adapter.updateCommentAtPosition(parent, at[0]);
    }

    @Override
    public void removeReplyAtTop() {
        int[] at = postingReplyPosition(null);
        if(at == null) return;
        Comment parent = adapter.getItemAt(at[0]);
        // Rolls back the first optimistic reply still posting. The replies count raised in
        // doAddReplyToList is not lowered here.
        parent.getCommentReplies().remove(at[1]);
        adapter.updateCommentAtPosition(parent, at[0]);
    }

    /**
     * Where the optimistic reply still posting with this text is, else the first one still
     * posting, as {comment position, reply index}; null when none is left (a refresh drops them).
     */
    private int[] postingReplyPosition(String text) {
        int[] first = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            List<Comment> replies = adapter.getItemAt(i).getCommentReplies();
            for (int j = 0; replies != null && j < replies.size(); j++) {
                if (!replies.get(j).isPosting()) continue;
                if (TextUtils.equals(replies.get(j).getText(), text)) return new int[]{i, j};
                if (first == null) first = new int[]{i, j};
            }
        }
        return first;
    }

    @Override
    public void onCommentItemLongClicked(int position) {
        Comment comment = adapter.getItemAt(position);
        // Parent position -1 marks a top-level comment, as the DeleteComment and ReportComment
        // handlers read it; ownership compares the session user id with getPostedBy.
        CommentItemDialog dialog = CommentItemDialog.getInstance(
                SessionManager.getUserId() == comment.getPostedBy(),
                comment.getId(), -1, position);
        dialog.show(getSupportFragmentManager(), "Comment Options Bottom Sheet");
    }

    @Override
    public void onCommentViewRepliesClicked(int position) {
        Comment comment = adapter.getItemAt(position);
        // Ignores taps while replies are loading, so each comment has at most one reply request at
        // a time.
        if(comment.isLoadingReplies()) return;
        comment.setLoadingReplies(true);
        adapter.updateCommentAtPosition(comment, position);
        // Asks for the comment's current reply page; showCommentReplyData advances it on success.
        presenter.getCommentReplies(comment.getId(), comment.getReplyListPage(), position);
    }

    @OnClick(R.id.closeReplyViewButton)
    void onCloseReplyViewButtonClicked() {
        // Also runs from getFeedComments, so a refresh forgets the reply target as well.
        clearReplyTo();
        hideReplyToView();
    }

    @OnClick(R.id.videoLinkView)
    void onPlayButtonClicked() {
        String link = feed.getLink();
        // A null or empty link shows an error instead of trying to open a viewer.
        if(TextUtils.isEmpty(link)) {
            showErrorMessageToast(getString(R.string.video_play_error));
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } catch (Exception ignored) {}
    }

    @OnClick(R.id.sendButton)
    void onSendButtonClicked() {
        if(commentField.getText() == null) return;
        String content = commentField.getText().toString();
        // The untrimmed text is posted; contentWatcher keeps Send disabled for blank text.
        if(TextUtils.isEmpty(content)) return;
        // Clearing the field fires contentWatcher, which disables Send again.
        commentField.setText("");
        if(replyToComment == null) {
            // The placeholder goes in before the request so it shows at once; addCommentToForum or
            // removeCommentAtTop later settles it.
            doAddCommentToList(content);
            presenter.addFeedItemComment(feed.getId(), content);
        } else {
            // The reply indicator is hidden here; the optimistic reply stays marked as posting until
            // the server responds, so it can be replaced or removed.
            hideReplyToView();
            doAddReplyToList(content);
            presenter.addCommentReply(feed.getId(), content, String.valueOf(replyToComment.getId()));
            // Runs last because doAddReplyToList and the presenter call both read replyToComment.
            clearReplyTo();
        }
    }

    private void doAddCommentToList(String comment) {
        Comment newComment = new Comment();
        newComment.setPostedBy(SessionManager.getUserId());
        newComment.setProfilePic(SessionManager.getUserProfilePicture());
        newComment.setUsername(SessionManager.getUserDisplayName());
        newComment.setText(comment);
        newComment.setRepliesCount(0);
        newComment.setPosting(true);
        adapter.addCommentAtTop(newComment);
        // Scrolls to just below the header, where the new top comment sits; the offset is the
        // title, body and time heights added together.
        parentScrollView.smoothScrollTo(0, titleView.getMeasuredHeight() + bodyView.getMeasuredHeight() + timeView.getMeasuredHeight());
    }

    private void doAddReplyToList(String comment) {
        Comment reply = new Comment();
        reply.setPostedBy(SessionManager.getUserId());
        reply.setProfilePic(SessionManager.getUserProfilePicture());
        reply.setUsername(SessionManager.getUserDisplayName());
        reply.setText(comment);
        reply.setRepliesCount(0);
        reply.setPosting(true);

        // getCommentReplies must return a mutable list here. The new reply goes first and the
        // replies count goes up at once.
        List<Comment> commentReplies = replyToComment.getCommentReplies();
        commentReplies.add(0, reply);
        replyToComment.setCommentReplies(commentReplies);
        replyToComment.setRepliesCount(replyToComment.getRepliesCount() + 1);
        adapter.updateCommentAtPosition(replyToComment, selectedCommentPosition);
    }

    @Subscribe
    public void onEvent(ReplyCommentEvent event) {
        // Keeps both the index and the comment; sends reply to it until the close button or a
        // refresh clears it.
        selectedCommentPosition = event.position;
        replyToComment = adapter.getItemAt(event.position);
        // replying_to_text is a format string that takes the username.
        String text = String.format(getString(R.string.replying_to_text), replyToComment.getUsername());
        replyUsernameTv.setText(text);
        replyIndicatorView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(ViewUserProfileEvent event) {
        // Tapping your own name opens nothing; other users' ids go to SharedProfileActivity as
        // strings.
        if(SessionManager.getUserId() == event.postedBy) return;
        Intent intent = new Intent(this, SharedProfileActivity.class);
        intent.putExtra(AppKeys.USER_ID_OBJECT, String.valueOf(event.postedBy));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(CommentReplyActionEvent event) {
        Comment item = adapter.getItemAt(event.parentPosition);
        // A reply's option sheet carries both the parent index and the reply index, so delete and
        // report can find it in the parent's reply list.
        Comment comment = item.getCommentReplies().get(event.itemPosition);
        CommentItemDialog dialog = CommentItemDialog.getInstance(
                SessionManager.getUserId() == comment.getPostedBy(),
                comment.getId(),
                event.parentPosition, event.itemPosition);
        dialog.show(getSupportFragmentManager(), "Comment Options Bottom Sheet");
    }

    @Subscribe
    public void onEvent(ReportComment detail) {
        // A one-element array lets the lambdas store the choice; -1 means nothing is chosen. The
        // index only decides whether Report acts, since doReportCommentAction gets just the event.
        final int[] checkedItem = {-1};
        String[] items = getResources().getStringArray(R.array.report_array);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.report_comment))
                .setSingleChoiceItems(items, checkedItem[0], (dialog, which) -> {
                    checkedItem[0] = which;
                })
                .setPositiveButton(getString(R.string.report), (dialog, which) -> {
                    if(checkedItem[0] >= 0) doReportCommentAction(detail);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
        builder.show();
    }

    @Subscribe
    public void onEvent(DeleteComment event) {
        // The item is removed locally first and the server is asked afterwards; deleting a reply
        // also lowers the parent's count through doDeleteReply.
        if(event.parentPosition == -1) adapter.removeCommentAtPosition(event.itemPosition);
        else doDeleteReply(event.parentPosition, event.itemPosition);
        presenter.doDeleteComment(event.id);
    }

    private void doReportCommentAction(ReportComment detail) {
        // The reported item leaves the list at once, as with a delete.
        if(detail.parentPosition == -1) adapter.removeCommentAtPosition(detail.itemPosition);
        else doDeleteReply(detail.parentPosition, detail.itemPosition);
        presenter.reportComment(feed.getId(), detail.id);
        // The success message appears 700 ms later on the main thread, after the report dialog has
        // closed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.report_success))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            builder.show();
        }, 700);
    }

    private void clearReplyTo() {
        // -1 and null together mean no reply target.
        selectedCommentPosition = -1;
        replyToComment = null;
    }

    private void hideReplyToView() {
        replyUsernameTv.setText("");
        replyIndicatorView.setVisibility(View.GONE);
    }

    private void doDeleteReply(int parentPosition, int itemPosition) {
        Comment item = adapter.getItemAt(parentPosition);
        // Lowers the parent's replies count through CommonUtils.doDecreaseValue, drops the reply
        // at itemPosition, then redraws the parent row.
        item.setRepliesCount(CommonUtils.doDecreaseValue(item.getRepliesCount()));
        item.getCommentReplies().remove(itemPosition);
        adapter.updateCommentAtPosition(item, parentPosition);
    }

    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString().trim();
            // Trimmed, so whitespace alone keeps Send disabled.
            sendButton.setEnabled(content.length() != 0);
        }
    };
}
