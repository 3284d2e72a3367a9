/*
 * Callbacks the presenter drives: insert a posted comment or reply, show pages of comments and of
 * replies at a position, remove top entries after failed posts, and show progress or errors.
 */
package com.calravex.app.vybe.features.shared.feedcomment;

import com.calravex.app.vybe.model.app.Comment;
import com.calravex.app.vybe.model.app.PagedData;

import java.util.List;

interface FeedCommentView {
    void addCommentToForum(Comment comment);

    void addReplyToComment(Comment data);

    void doShowErrorMessage(String message);

    void showCommentReplyData(PagedData<Comment> commentPagedData, int position);

    void doCommentRepliesDataError(int position);

    /**
     * Removes an optimistic reply still posting, the most recent first, after a failed post.
     */
    void removeReplyAtTop();

    /**
     * Receives the firstBatch flag given to the latest getComments call.
     */
    void showCommentData(List<Comment> comments, boolean firstBatch);

    void removeCommentAtTop();

    void showProgress();

    void showGetCommentsErrorMessage(String error, boolean firstBatch);
}
