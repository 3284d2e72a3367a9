/*
 * Holds one user record as Gson fills it from the annotated JSON keys. Every value except the int
 * id is kept as the raw text the server sent, and no getter converts or checks it. writeToParcel
 * writes the id and then twenty-four strings in declaration order, and User(Parcel) restores them
 * in that exact order, with CREATOR as the entry point Android uses to rebuild the object. With no
 * setters, values arrive only through Gson or a parcel. A new field needs its annotation, a
 * getter, and matching write and read steps at the same position.
 */
package com.calravex.app.vybe.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An app user as the server sends it; passed between screens as a Parcelable and kept by
 * SessionManager as JSON (the blocked-users list), so both Gson and the parcel must see every field.
 */
public class User implements Parcelable {
    /**
     * A primitive, so an id that is missing or null in the JSON leaves 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * "Male" or "Female".
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * "dd/MM/yyyy"; empty until registration is finished, which is how login routes to Register.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * Sent as text, not a number.
     */
    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("bio")
    @Expose
    private String bio;

    @SerializedName("voice_bio")
    @Expose
    private String voiceBio;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    /**
     * The three extra photos are separate fields beside profile_pic, and each stays null when the
     * JSON omits it.
     */
    @SerializedName("photo_1")
    @Expose
    private String photo1;

    @SerializedName("photo_2")
    @Expose
    private String photo2;

    @SerializedName("photo_3")
    @Expose
    private String photo3;

    @SerializedName("api_token")
    @Expose
    private String apiToken;

    @SerializedName("preference")
    @Expose
    private String preference;

    /**
     * "TRUE", "FALSE" or "PENDING".
     */
    @SerializedName("verified")
    @Expose
    private String verified;

    /**
     * "FREE" or "PAID".
     */
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;

    /**
     * "title,company", split on the comma by the profile screens.
     */
    @SerializedName("occupation")
    @Expose
    private String occupation;

    /**
     * Comma-separated.
     */
    @SerializedName("interests")
    @Expose
    private String interests;

    /**
     * A string, separate from the numeric id, read from the firebase_id key.
     */
    @SerializedName("firebase_id")
    @Expose
    private String firebaseId;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Privacy flags as the strings "TRUE"/"FALSE", as in UserSettings.
     */
    @SerializedName("show_age")
    @Expose
    private String showAge;

    @SerializedName("show_location")
    @Expose
    private String showLocation;

    /**
     * The getters return stored values unchanged; a caller that needs age as a number or interests
     * as a list must parse the text itself.
     */
    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAge() {
        return age;
    }

    public String getBio() {
        return bio;
    }

    public String getVoiceBio() {
        return voiceBio;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getPreference() {
        return preference;
    }

    public String getVerified() {
        return verified;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getInterests() {
        return interests;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public String getLocation() {
        return location;
    }

    public String getShowAge() {
        return showAge;
    }

    public String getShowLocation() {
        return showLocation;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries only an int and strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match User(Parcel); a change on one side alone misreads every field
        // after it.
        dest.writeInt(this.id);
        // After the int come the strings, each written with writeString, which also carries a null
        // through to readString.
        dest.writeString(this.username);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.gender);
        dest.writeString(this.dob);
        dest.writeString(this.age);
        dest.writeString(this.bio);
        dest.writeString(this.voiceBio);
        dest.writeString(this.profilePic);
        dest.writeString(this.photo1);
        dest.writeString(this.photo2);
        dest.writeString(this.photo3);
        dest.writeString(this.apiToken);
        dest.writeString(this.preference);
        dest.writeString(this.verified);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.occupation);
        dest.writeString(this.interests);
        dest.writeString(this.firebaseId);
        dest.writeString(this.location);
        dest.writeString(this.showAge);
        dest.writeString(this.showLocation);
    }

    /**
     * Gson builds the object through this constructor, then sets the annotated fields directly.
     */
    public User() {
    }

    /**
     * Reads the int id first, then the strings in the sequence writeToParcel wrote them.
     */
    protected User(Parcel in) {
        this.id = in.readInt();
        this.username = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.gender = in.readString();
        this.dob = in.readString();
        this.age = in.readString();
        this.bio = in.readString();
        this.voiceBio = in.readString();
        this.profilePic = in.readString();
        this.photo1 = in.readString();
        this.photo2 = in.readString();
        this.photo3 = in.readString();
        // apiToken is the sixteenth value read, after the id and fifteen strings. If the write
        // side dropped photo3, this line would receive preference's text, and every read after it
        // would take the next field's value.
        this.apiToken = in.readString();
        this.preference = in.readString();
        this.verified = in.readString();
        this.paymentStatus = in.readString();
        this.occupation = in.readString();
        this.interests = in.readString();
        this.firebaseId = in.readString();
        this.location = in.readString();
        this.showAge = in.readString();
        this.showLocation = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR to rebuild a User from an Intent extra
     * or a Bundle, so its name and modifiers must stay as they are.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            // Used when an array of users is read from a parcel.
            return new User[size];
        }
    };
}
