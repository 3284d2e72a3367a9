/*
 * The screen side of the shared comment flow: one feed item, one comment, its paged replies, and
 * posting replies.
 */
package com.calravex.app.vybe.features.shared.feedcomment.sharedcomment;

import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.Feed;

import java.util.List;

interface SharedCommentView {
    void fillFeedView(Feed item);

    void showProgressDialog(boolean show);

    void showLoadCommentError(String msg);

    void fillCommentView(Comment item);

    void showLoadingReplies(boolean isLoading);

    /**
     * firstBatch tells the view whether data is the first page of replies or a later page.
     */
    void showCommentReplyData(List<Comment> data, boolean firstBatch);

    void addReplyToComment(Comment comment);

    void removeReplyAtTop();

    void showErrorMessage(String errorMsg);
}
