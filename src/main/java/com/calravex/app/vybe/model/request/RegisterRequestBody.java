/*
 * Holds the registration answers as a mutable object that starts with all fields null and is
 * filled one setter at a time as each step is answered. Every field is a plain String, dob and age
 * included, so nothing here parses, validates or checks that a step has been done.
 */
package com.calravex.app.vybe.model.request;

/**
 * The answers gathered by the registration steps. RegisterPresenter sends them as multipart parts
 * it names itself (username, firebase_id, gender, dob, age, preference, phone, ref_code and the
 * profile_pic file), so no field is read by Gson.
 */
public class RegisterRequestBody {

    private String username;
    private String firebaseId;
    private String gender;
    private String dob;
    /**
     * Kept separately from dob and never derived from it, so the two only agree if the caller sets
     * both from the same date.
     */
    private String age;
    private String preference;
    private String phone;
    /**
     * A String like every other field; nothing in this class checks that it names a file that
     * exists.
     */
    private String profilePic;
    /**
     * Nothing here requires this to be set, so its getter returns null when no code was entered.
     */
    private String referralCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
