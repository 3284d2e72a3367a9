/*
 * Holds a matched user's id, username, profile_pic, match_id, firebase_id and conversation_id as
 * mapped by Gson, and can pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move these six fields in the same order, and CREATOR rebuilds instances from
 * a parcel. Only id can be changed after construction.
 */
package com.calravex.app.vybe.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchedUser implements Parcelable {
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    @SerializedName("match_id")
    @Expose
    private int matchId;

    @SerializedName("firebase_id")
    @Expose
    private String firebaseId;

    @SerializedName("conversation_id")
    @Expose
    private String conversationId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is also the read order in MatchedUser(Parcel). Ints and strings are stored by
        // position, so moving or adding a field in only one of the two places would shift every
        // later value.
        dest.writeInt(this.id);
        dest.writeString(this.username);
        dest.writeString(this.profilePic);
        dest.writeInt(this.matchId);
        dest.writeString(this.firebaseId);
        dest.writeString(this.conversationId);
    }

    /**
     * The no-argument constructor lets Gson and callers build an empty instance whose ints are 0
     * and whose strings are null.
     */
    public MatchedUser() {
    }

    protected MatchedUser(Parcel in) {
        this.id = in.readInt();
        this.username = in.readString();
        this.profilePic = in.readString();
        this.matchId = in.readInt();
        this.firebaseId = in.readString();
        this.conversationId = in.readString();
    }

    public static final Creator<MatchedUser> CREATOR = new Creator<MatchedUser>() {
        @Override
        public MatchedUser createFromParcel(Parcel source) {
            return new MatchedUser(source);
        }

        @Override
        public MatchedUser[] newArray(int size) {
            return new MatchedUser[size];
        }
    };
}
