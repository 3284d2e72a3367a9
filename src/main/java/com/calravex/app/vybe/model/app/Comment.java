/*
 * Maps a comment from JSON through Gson and adds client-side state for its replies: the loaded
 * reply list, the reply page to fetch, and the loading, posting and last-page flags. Replies are
 * themselves Comment objects, so the type nests. compareTo orders comments by id.
 */
package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment implements Comparable<Comment>{

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("posted_by")
    @Expose
    private int postedBy;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    @SerializedName("replies_count")
    @Expose
    private int repliesCount;

    @SerializedName("isPosting")
    @Expose
    private boolean isPosting;

    @SerializedName("commentReplies")
    @Expose
    private List<Comment> commentReplies;

    @SerializedName("replyListPage")
    @Expose
    private int replyListPage;

    @SerializedName("isLoadingReplies")
    @Expose
    private boolean isLoadingReplies;

    @SerializedName("isLastPage")
    @Expose
    private boolean isLastPage;

    public int getId() {
        return id;
    }

    public int getPostedBy() {
        return postedBy;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public boolean isPosting() {
        return isPosting;
    }

    public List<Comment> getCommentReplies() {
        // When no list is set, a new empty list is returned on each call, so items added to it are
        // lost. Store replies through setCommentReplies instead.
        if (commentReplies == null){
            return new ArrayList<>();
        }
        return commentReplies;
    }

    public int getReplyListPage() {
        // 0 means no page was set, so it reads as page 1. For example, a fresh comment yields 1,
        // and after setReplyListPage(3) it yields 3.
        if (replyListPage==0){
            return 1;
        }
        return replyListPage;
    }

    public boolean isLoadingReplies() {
        return isLoadingReplies;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPostedBy(int postedBy) {
        this.postedBy = postedBy;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public void setPosting(boolean posting) {
        isPosting = posting;
    }

    public void setCommentReplies(List<Comment> commentReplies) {
        this.commentReplies = commentReplies;
    }

    public void setReplyListPage(int replyListPage) {
        this.replyListPage = replyListPage;
    }

    public void setLoadingReplies(boolean loadingReplies) {
        isLoadingReplies = loadingReplies;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    @Override
    public int compareTo(Comment comment) {
        // Ordering is by id alone, ascending. Ids 3 and 7 give a negative value, ids 7 and 3 give
        // a positive one, and two comments with the same id compare as equal whatever their text.
        if (comment.getId() == this.getId() ) {
            return 0;
        }else{
            return Integer.compare(this.getId(), comment.getId());
        }
    }
}
