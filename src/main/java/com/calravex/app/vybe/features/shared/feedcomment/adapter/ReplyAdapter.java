/*
 * Shows the replies of one comment inside the nested list of a CommentAdapter row. It keeps the
 * list passed in and replaces its contents wholesale with a diff in setData. Otherwise it edits
 * the list in place by position, with the matching notify call. The parent row sets parentPosition
 * on each bind, and every reply holder reads it, so a long press reports both the parent row and
 * the reply's own position over EventBus.
 */
package com.calravex.app.vybe.features.shared.feedcomment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.event.CommentReplyActionEvent;
import com.calravex.app.vybe.model.event.ViewUserProfileEvent;
import com.calravex.app.vybe.utils.app.DateUtils;
import com.calravex.app.vybe.utils.app.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private final List<Comment> data;
    /**
     * Position of the parent comment row. It is 0 until setParentPosition runs, and is overwritten
     * whenever the parent holder is rebound to another comment.
     */
    private int parentPosition;

    public ReplyAdapter(List<Comment> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_comment_item, parent, false);
        return new ReplyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<Comment> updatedData) {
        // Called from the parent row on every bind. The diff reports only what changed between the
        // old and new reply lists.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CommentDiffUtilCallback(updatedData, data));
        result.dispatchUpdatesTo(this);
        data.clear();
        data.addAll(updatedData);
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void updateData(List<Comment> response) {
        // Appends a page of replies. For example, with 3 replies and 5 new ones, positions 3 to 7
        // are reported as inserted.
        final int start = data.size();
        data.addAll(response);
        notifyItemRangeInserted(start, response.size());
    }

    public void updateCommentAtPosition(Comment commentResponse, int position) {
        data.set(position, commentResponse);
        notifyItemChanged(position);
    }

    public void addCommentToTop(Comment commentResponse) {
        // The parent sets a reversed layout manager, so index 0 is drawn at the bottom of the
        // replies list.
        data.add(0, commentResponse);
        notifyItemInserted(0);
    }

    public void removeCommentAtPosition(int childPosition) {
        // childPosition is an index in this adapter's own list, not the parent row position.
        data.remove(childPosition);
        notifyItemRemoved(childPosition);
    }

    public Comment getItemAt(int childPosition) {
        return data.get(childPosition);
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.comment_tv)
        EmojiTextView commentTv;
        @BindView(R.id.comment_user_name)
        EmojiTextView commentUsername;
        @BindView(R.id.comment_time_stamp)
        AppCompatTextView timeStamp;

        public ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Comment comment) {
            commentTv.setText(comment.getText());
            commentUsername.setText(comment.getUsername());
            // Same image endpoint as the comment row, but the avatar is decoded at 60 by 60
            // pixels.
            final String url = "https://img.social-host.example/app/api/auth-check/getprofilepic/" + comment.getProfilePic();
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getUrlWithHeaders(url))
                    .override(60)
                    .placeholder(R.drawable.ic_dp)
                    .into(userAvatar);
            // While the reply is being sent, the posting label replaces the relative time.
            if (comment.isPosting())
                timeStamp.setText(itemView.getContext().getString(R.string.posting));
            else
                timeStamp.setText(DateUtils.getTimeDifference(itemView.getContext(), comment.getCreatedAt()));
            setItemViewLongClick();
        }

        private void setItemViewLongClick() {
            itemView.setOnLongClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                // Sends both positions, the parent row first, then the reply. Both are read at
                // press time.
                EventBus.getDefault().post(new CommentReplyActionEvent(parentPosition, getAdapterPosition()));
                return true;
            });
        }

        @OnClick({R.id.user_avatar, R.id.comment_user_name})
        void commentUsernameOrImageClicked() {
            // NO_POSITION (-1) during a pending layout is ignored.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The reply is read from this adapter's own list, not from the parent's comment list.
            final Comment comment = data.get(position);
            EventBus.getDefault().post(new ViewUserProfileEvent(comment.getPostedBy()));
        }
    }
}
