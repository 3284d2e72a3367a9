/*
 * Holds the edited profile as a mutable object whose fields start null and change only through
 * their setters. The getters return whatever was last set, null included, and no field is
 * validated or converted here.
 */
package com.calravex.app.vybe.model.request;

/**
 * The edited profile. SwipeEditProfilePresenter sends it as multipart parts it names itself
 * (username, bio, interests, occupation, gender and the profile_pic, photo_1..3 files); the
 * picture fields hold local file paths, empty when unchanged.
 */
public class UpdateProfileRequestBody {

    private String username;
    private String bio;
    /**
     * Held as one String, so this class neither splits nor joins the separate interests.
     */
    private String interests;
    private String occupation;
    private String gender;
    /**
     * Like the three photo fields below, a path String rather than a File, so nothing here checks
     * that the file exists.
     */
    private String profilePic;
    /**
     * Three fixed slots instead of a list, so each photo can be set or left alone on its own.
     */
    private String photo1;
    private String photo2;
    private String photo3;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }
}
