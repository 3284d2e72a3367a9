/*
 * Callbacks for a tap on a comment's replies link and for a long press, each given the item's
 * position.
 */
package com.calravex.app.vybe.features.shared.feedcomment.listener;

public interface CommentItemListener {

    void onCommentViewRepliesClicked(int position);

    void onCommentItemLongClicked(int position);

}
