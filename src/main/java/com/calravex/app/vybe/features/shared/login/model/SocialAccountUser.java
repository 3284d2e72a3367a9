/*
 * Holds the six fields of a social sign-in account and carries them between Android components in
 * a Parcel. writeToParcel and the Parcel constructor write and read the same six values in the
 * same order. CREATOR is what Android calls to rebuild an instance or an array of them.
 */
package com.calravex.app.vybe.features.shared.login.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a social sign-in returned, passed from login to the registration steps as a
 * Parcelable. Any field may be null (the sign-in providers give no phone number).
 */
public class SocialAccountUser implements Parcelable {

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;
    private final Uri photoUrl;

    public SocialAccountUser(String id, String firstName, String lastName, String email,
                             String phone, Uri photoUrl) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.photoUrl = photoUrl;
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

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match SocialAccountUser(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        // writeParcelable also records the class name, so a null photoUrl is written and read back
        // as null.
        dest.writeParcelable(this.photoUrl, flags);
    }

    protected SocialAccountUser(Parcel in) {
        this.id = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        // Uri's class loader is passed so the Uri class can be found while reading.
        this.photoUrl = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Parcel looks this field up by the name CREATOR, so it must stay public and static.
     */
    public static final Creator<SocialAccountUser> CREATOR = new Creator<SocialAccountUser>() {
        @Override
        public SocialAccountUser createFromParcel(Parcel source) {
            return new SocialAccountUser(source);
        }

        @Override
        public SocialAccountUser[] newArray(int size) {
            return new SocialAccountUser[size];
        }
    };
}
