/*
 * Feeds a RecyclerView of top-level comments. Each row holds its own nested RecyclerView of
 * replies, driven by a ReplyAdapter. The adapter edits the comment list it was given in place
 * through its positional methods, each paired with the matching notify call. setData instead diffs
 * through CommentDiffUtilCallback and clears the reply expand state. Binding a row uses the
 * comment's reply count, last-page flag, loaded replies and loading flag to decide whether the
 * replies list, its label and the progress bar show. Taps are reported to the CommentItemListener,
 * or posted as EventBus events carrying the row's adapter position.
 */
package com.calravex.app.vybe.features.shared.feedcomment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.feedcomment.listener.CommentItemListener;
import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.event.ReplyCommentEvent;
import com.calravex.app.vybe.model.event.ViewUserProfileEvent;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.ui.RecyclerInsetsDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * The constructor stores the caller's list itself, not a copy, so every mutator below changes
     * the caller's list too.
     */
    private final List<Comment> data;
    private final CommentItemListener listener;
    // Whether the replies of a comment are expanded, keyed by comment id
    private final HashMap<Integer, Boolean> expandStateMap;

    public CommentAdapter(List<Comment> data, CommentItemListener listener) {
        this.data = data;
        this.listener = listener;
        expandStateMap = new HashMap<>();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentViewHolder holder, final int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<Comment> updatedData) {
        // Expand states are dropped because the whole list may change. Afterwards every row falls
        // back to the defaults chosen in initReplyViewState.
        expandStateMap.clear();
        // The callback takes the incoming list first and the current list second.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CommentDiffUtilCallback(updatedData, data));
        result.dispatchUpdatesTo(this);
        data.clear();
        data.addAll(updatedData);
    }

    public void updateUserData(List<Comment> response) {
        // Appends a further page. For example, with 20 comments and 10 new ones, positions 20 to
        // 29 are reported as inserted.
        final int start = data.size();
        data.addAll(response);
        notifyItemRangeInserted(start, response.size());
    }

    public void addCommentAtTop(Comment comment) {
        // The new comment goes to index 0, and every existing row shifts down by one.
        data.add(0, comment);
        notifyItemInserted(0);
    }

    public void updateCommentAtTop(Comment comment) {
        // Replaces index 0 in place. The list must not be empty, or set throws.
        data.set(0, comment);
        notifyItemChanged(0);
    }

    public void removeCommentAtPosition(int position) {
        // position must be a current index. The rows below it shift up by one.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void updateCommentAtPosition(Comment comment, int position) {
        this.data.set(position, comment);
        notifyItemChanged(position);
    }

    public Comment getItemAt(int position) {
        return data.get(position);
    }

    /**
     * A non-static inner class, so its click handlers can read the adapter's data, listener and
     * expandStateMap.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.comment_tv)
        EmojiTextView commentTv;
        @BindView(R.id.comment_user_name)
        EmojiTextView commentUsername;
        @BindView(R.id.comment_time_stamp)
        AppCompatTextView timeStamp;
        @BindView(R.id.viewReplyView)
        View viewReplyView;
        @BindView(R.id.viewReplyTv)
        AppCompatTextView viewReplyTv;
        @BindView(R.id.expandIcon)
        AppCompatImageView expandIcon;
        @BindView(R.id.commentRepliesRv)
        RecyclerView commentRepliesRv;
        @BindView(R.id.commentRepliesPb)
        ProgressBar commentRepliesPb;

        /**
         * One ReplyAdapter per holder, reused for every comment the holder is recycled to.
         * fillViews replaces its data on each bind.
         */
        private ReplyAdapter adapter;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first, because initRepliesRv uses commentRepliesRv.
            ButterKnife.bind(this, itemView);
            initRepliesRv();
        }

        void bind(Comment comment) {
            fillViews(comment);
            initPosterProfileImage(comment.getProfilePic());
            // Passes this row's position down so reply long presses report their parent. It is
            // refreshed on every bind because holders are recycled.
            adapter.setParentPosition(getAdapterPosition());
            // While the comment is being sent, the posting label replaces the relative time.
            if (comment.isPosting())
                timeStamp.setText(itemView.getContext().getString(R.string.posting));
            else
                timeStamp.setText(DateUtils.getTimeDifference(itemView.getContext(), comment.getCreatedAt()));
            // A count below 1 hides the whole reply row. Otherwise the label is set before the
            // list state, and the row is shown.
            if (comment.getRepliesCount() < 1) {
                viewReplyView.setVisibility(View.GONE);
            } else {
                setRepliesTextView(comment);
                initReplyViewState(comment);
                viewReplyView.setVisibility(View.VISIBLE);
            }
            doShowLoadingProgress(comment.isLoadingReplies());
            // Re-attached on each bind. The listener reads the adapter position at press time, not
            // bind time.
            setItemViewLongClick();
        }

        private void initRepliesRv() {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            // With a reversed layout, item 0 is drawn at the bottom, so a reply inserted at index
            // 0 appears last on screen.
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
            // Nested scrolling is off, so the replies list does not scroll on its own inside the
            // outer comment list.
            commentRepliesRv.setNestedScrollingEnabled(false);
            commentRepliesRv.setItemAnimator(new DefaultItemAnimator());
            commentRepliesRv.addItemDecoration(new RecyclerInsetsDecoration(15, 0));
            commentRepliesRv.setLayoutManager(linearLayoutManager);
            adapter = new ReplyAdapter(new ArrayList<>());
            commentRepliesRv.setAdapter(adapter);
        }

        private void fillViews(Comment comment) {
            commentTv.setText(comment.getText());
            commentUsername.setText(comment.getUsername());
            adapter.setData(comment.getCommentReplies());
        }

        private void initPosterProfileImage(String profilePic) {
            // The profile picture name is appended to a fixed endpoint. ImageUtils adds request
            // headers, and Glide decodes the image at 80 by 80 pixels.
            final String url = "https://img.social-host.example/app/api/auth-check/getprofilepic/" + profilePic;
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getUrlWithHeaders(url))
                    .override(80)
                    .placeholder(R.drawable.ic_dp)
                    .into(userAvatar);
        }


        private void setRepliesTextView(Comment comment) {
            // Label rules: a fully loaded comment shows hide replies. With nothing loaded, the
            // label shows the formatted count. If some replies are loaded and the total is under
            // 3, the comment is treated as fully loaded. Otherwise the label shows view more
            // replies.
            if (comment.isLastPage()) {
                setFillReplyView(R.string.hide_replies, R.drawable.round_expand_less_24);
            } else {
                expandIcon.setImageResource(R.drawable.round_expand_more_24);
                if (comment.getCommentReplies().isEmpty()) {
                    viewReplyTv.setText(String.format(Locale.getDefault(), itemView.getContext()
                            .getString(R.string.comment_reply_format), CommonUtils.doReplyFormat(itemView.getContext(), comment.getRepliesCount())));
                } else if (comment.getRepliesCount() < 3) {
                    // This changes the model itself, so later binds and taps treat the comment as
                    // fully loaded. For example, with 2 replies and 1 already loaded, the label
                    // becomes hide replies and later taps only toggle visibility.
                    comment.setLastPage(true);
                    setFillReplyView(R.string.hide_replies, R.drawable.round_expand_less_24);
                } else {
                    viewReplyTv.setText(R.string.view_more_replies);
                }
            }
        }

        /**
         * Runs after setRepliesTextView, so a comment that method just marked as last page is
         * shown expanded here.
         */
        private void initReplyViewState(Comment comment) {
            if (comment.isLastPage()) {
                doShowRepliesContent(true);
                // A fully loaded comment is shown on every bind, and the map records it as
                // expanded, so the next toggle collapses it.
                expandStateMap.put(comment.getId(), true);
            } else if (comment.getCommentReplies().isEmpty()) {
                // While replies are loading, both the visibility and the map entry stay untouched,
                // which keeps the expanded flag that commentViewReplyViewClicked recorded.
                if (!comment.isLoadingReplies()) {
                    doShowRepliesContent(false);
                    expandStateMap.put(comment.getId(), false);
                }
            } else {
                // For partially loaded replies with no recorded state, for example right after
                // setData cleared the map, the list defaults to shown.
                final Boolean isExpanded = expandStateMap.get(comment.getId());
                if (isExpanded == null) {
                    doShowRepliesContent(true);
                } else {
                    doShowRepliesContent(isExpanded);
                }
            }
        }

        private void setItemViewLongClick() {
            itemView.setOnLongClickListener(v -> {
                // NO_POSITION means the row is not at a settled position. Returning false leaves
                // the long press unconsumed.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                listener.onCommentItemLongClicked(getAdapterPosition());
                return true;
            });
        }

        private void setFillReplyView(int viewText, int iconRes) {
            viewReplyTv.setText(viewText);
            expandIcon.setImageResource(iconRes);
        }

        /**
         * The event carries only the row's adapter position.
         */
        @OnClick({R.id.replyView})
        void commentReplyClicked() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            EventBus.getDefault().post(new ReplyCommentEvent(getAdapterPosition()));
        }

        @OnClick(R.id.viewReplyView)
        void commentViewReplyViewClicked() {
            final int position = getAdapterPosition();
            // getAdapterPosition can return NO_POSITION (-1) while the layout is pending. That
            // value is ignored here.
            if (position == RecyclerView.NO_POSITION) return;
            // A fully loaded comment toggles locally. Otherwise the map is first set to expanded,
            // so once replies are present initReplyViewState shows them, and then the listener is
            // asked for more.
            final Comment comment = data.get(position);
            if (comment.isLastPage()) {
                doToggleReplyViewVisibility(comment.getId());
            } else {
                expandStateMap.put(comment.getId(), true);
                listener.onCommentViewRepliesClicked(position);
            }
        }


        @OnClick({R.id.user_avatar, R.id.comment_user_name})
        void commentUsernameOrImageClicked() {
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The comment is looked up from the adapter's list at tap time, so a recycled holder
            // reports the comment it currently shows.
            final Comment comment = data.get(position);
            EventBus.getDefault().post(new ViewUserProfileEvent(comment.getPostedBy()));
        }

        private void doShowLoadingProgress(boolean loadingReplies) {
            // The progress bar is driven only by the comment's loading flag, independent of the
            // reply count.
            if (loadingReplies) commentRepliesPb.setVisibility(View.VISIBLE);
            else commentRepliesPb.setVisibility(View.GONE);
        }

        private void doShowRepliesContent(boolean show) {
            if (show) commentRepliesRv.setVisibility(View.VISIBLE);
            else commentRepliesRv.setVisibility(View.GONE);
        }

        /**
         * A missing state counts as collapsed. Null or false expands the list and shows hide
         * replies, and true collapses it and shows view replies.
         */
        private void doToggleReplyViewVisibility(int commentId) {
            final Boolean isExpanded = expandStateMap.get(commentId);
            if (isExpanded == null) {
                doShowRepliesContent(true);
                expandStateMap.put(commentId, true);
                setFillReplyView(R.string.hide_replies, R.drawable.round_expand_less_24);
            } else if (isExpanded) {
                doShowRepliesContent(false);
                expandStateMap.put(commentId, false);
                setFillReplyView(R.string.view_replies, R.drawable.round_expand_more_24);
            } else {
                doShowRepliesContent(true);
                expandStateMap.put(commentId, true);
                setFillReplyView(R.string.hide_replies, R.drawable.round_expand_less_24);
            }
        }
    }
}
