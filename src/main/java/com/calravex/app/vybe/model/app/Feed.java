/*
 * Maps a feed post from JSON through Gson, lets the like state and upvote count change after
 * loading, and can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the same fifteen fields in the same order, and CREATOR calls that constructor
 * to rebuild a Feed. compareTo orders feeds by id, then by title.
 */
package com.calravex.app.vybe.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feed implements Parcelable, Comparable<Feed> {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image_video")
    @Expose
    private String imageVideo;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("post_type")
    @Expose
    private String postType;

    @SerializedName("comment_type")
    @Expose
    private int commentType;

    /**
     * Kept as an Integer so that a missing requester_id stays null rather than 0, which means
     * getRequesterId can return null.
     */
    @SerializedName("requester_id")
    @Expose
    private Integer requesterId;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("comments_count")
    @Expose
    private int commentsCount;

    @SerializedName("liked_by_auth_user")
    @Expose
    private boolean likedByUser;

    @SerializedName("upvotes_count")
    @Expose
    private int upVotesCount;

    private boolean showInterestButton;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageVideo() {
        return imageVideo;
    }

    public String getLink() {
        return link;
    }

    public String getBody() {
        return body;
    }


    public String getPostType() {
        return postType;
    }

    public int getCommentType() {
        return commentType;
    }


    public Integer getRequesterId() {
        return requesterId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public Boolean getShowInterestButton() {
        return showInterestButton;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public int getUpVotesCount() {
        return upVotesCount;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setUpVotesCount(int upVotesCount) {
        this.upVotesCount = upVotesCount;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setShowInterestButton(Boolean showInterestButton) {
        this.showInterestButton = showInterestButton;
    }

    public Feed() {
    }

    @Override
    public int compareTo(Feed feed) {
        // Ids decide first, and only equal ids fall back to the title. A null title sorts before
        // any non-null one, and two null titles are equal. For example, id 5 with a null title
        // against id 5 with title "a" gives -1. Two non-null titles use String.compareTo.
        if (feed.getId() != this.getId()) {
            return Integer.compare(this.getId(), feed.getId());
        }else if (this.getTitle() == null || feed.getTitle() == null) {
            return this.getTitle() == null ? (feed.getTitle() == null ? 0 : -1) : 1;
        }else{
            return this.getTitle().compareTo(feed.getTitle());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Feed(Parcel) exactly, because the parcel
        // holds values by position without names. A new field must go at the same position in
        // both.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageVideo);
        dest.writeString(this.link);
        dest.writeString(this.body);
        dest.writeInt(this.categoryId);
        dest.writeString(this.postType);
        dest.writeInt(this.commentType);
        // Writes requesterId as a value, so a Feed whose requester_id was missing keeps null.
        dest.writeValue(this.requesterId);
        dest.writeString(this.createdAt);
        dest.writeString(this.categoryName);
        dest.writeInt(this.commentsCount);
        // Booleans are written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.likedByUser ? (byte) 1 : (byte) 0);
        dest.writeInt(this.upVotesCount);
        dest.writeByte(this.showInterestButton ? (byte) 1 : (byte) 0);
    }

    protected Feed(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.imageVideo = in.readString();
        this.link = in.readString();
        this.body = in.readString();
        this.categoryId = in.readInt();
        this.postType = in.readString();
        this.commentType = in.readInt();
        // readValue with Integer's class loader returns either the boxed value or null, matching
        // the writeValue call.
        this.requesterId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdAt = in.readString();
        this.categoryName = in.readString();
        this.commentsCount = in.readInt();
        this.likedByUser = in.readByte() != 0;
        this.upVotesCount = in.readInt();
        this.showInterestButton = in.readByte() != 0;
    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel source) {
            return new Feed(source);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };
}
