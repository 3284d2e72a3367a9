package com.calravex.app.vybe.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calravex.app.vybe.model.app.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in the shared "vybeApp" preferences file, which ThemeManager and TokenManager
 * also use, so keys must stay unique across the three classes.
 */
public class SessionManager {
    /**
     * Stays null until init is called; every accessor dereferences it, so init must run before any
     * other method.
     */
    private static Context mAppContext;

    // Private Constructor prevent instantiation
    private SessionManager() {

    }

    /**
     * To initialise class with application context
     *
     * @param context The application context of the application
     */
    public static void init(Context context) {
        // The reference is held statically for the life of the process, so an application context
        // belongs here rather than an activity context.
        mAppContext = context;
    }

    /**
     * To get shared preference object
     *
     * @return Returns the shared preference object
     */
    private static SharedPreferences getSharedPreferences() {
        // The name and mode must match ThemeManager and TokenManager, because logoutUser clears
        // this one file for all of them.
        return mAppContext.getSharedPreferences("vybeApp", Context.MODE_PRIVATE);
    }

    /**
     * Returns if the user is logged in or not
     *
     * @return Returns true if user is logged in else false
     */
    public static boolean isUserLogin() {
        return getSharedPreferences().getBoolean("isLogin", false);
    }

    /**
     * To login the user by saving the user credentials
     *
     * @param user The user object that is to be saved
     */
    public static void loginUser(User user) {
        // All puts are staged on one editor and applied together, so readers never see a
        // half-written login.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("userId", user.getId());
        editor.putString("userPhoneNumber", user.getPhone());
        editor.putString("userEmail", user.getEmail());
        editor.putString("userGender", user.getGender());
        editor.putString("userProfilePic", user.getProfilePic());
        editor.putString("userAge", user.getAge());
        editor.putString("userBio", user.getBio());
        editor.putString("userVoiceBio", user.getVoiceBio());
        editor.putString("userFirstName", user.getFirstName());
        editor.putString("userLastName", user.getLastName());
        editor.putString("userDisplayName", user.getUsername());
        editor.putString("userAccessToken", user.getApiToken());
        editor.putString("userTrybe", user.getPreference());
        editor.putString("userVerified", user.getVerified());
        editor.putString("userPaymentStatus", user.getPaymentStatus());
        // Occupation and interests are stored as empty strings instead of null, matching the empty
        // default their getters return.
        editor.putString("userOccupation", user.getOccupation() == null ? "" : user.getOccupation());
        editor.putString("userInterests", user.getInterests() == null ? "" : user.getInterests());

        // The login flag is written in the same batch as the details, so isUserLogin is only true
        // alongside a stored user record.
        editor.putBoolean("isLogin", true);
        // apply writes to disk asynchronously; a read straight after still sees the new values
        // from memory.
        editor.apply();
    }

    /**
     * To set and store the user images from server from the user object
     *
     * @param user The user object containing all the details
     */
    public static void setUserImages(User user) {
        // Unlike loginUser, this only writes images that are present, so an empty or null field
        // from the server keeps the picture already stored.
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        if (!TextUtils.isEmpty(user.getProfilePic()))
            editor.putString("userProfilePic", user.getProfilePic());

        if (!TextUtils.isEmpty(user.getPhoto1()))
            editor.putString("userPicOne", user.getPhoto1());

        if (!TextUtils.isEmpty(user.getPhoto2()))
            editor.putString("userPicTwo", user.getPhoto2());

        if (!TextUtils.isEmpty(user.getPhoto3()))
            editor.putString("userPicThree", user.getPhoto3());

        editor.apply();
    }

    /**
     * To update the user details without completely rewriting the entire object
     *
     * @param user The updated user object
     */
    public static void updateUserDetails(User user) {
        // Only profile fields change here; id, token, phone and status keys keep their stored
        // values.
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.putString("userDisplayName", user.getUsername());
        editor.putString("userGender", user.getGender());
        editor.putString("userBio", user.getBio());
        editor.putString("userVoiceBio", user.getVoiceBio());
        editor.putString("userOccupation", user.getOccupation() == null ? "" : user.getOccupation());
        editor.putString("userInterests", user.getInterests() == null ? "" : user.getInterests());
        editor.apply();
    }

    /**
     * To update the user status details
     *
     * @param user The updated user object
     */
    public static void updateUserStatus(User user) {
        // Voice bio is written here as well as in updateUserDetails, so either call overwrites it.
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.putString("userVerified", user.getVerified());
        editor.putString("userAge", user.getAge());
        editor.putString("userVoiceBio", user.getVoiceBio());
        editor.putString("userPaymentStatus", user.getPaymentStatus());
        editor.apply();
    }

    public static void updateUserPaymentStatus() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Sets the status locally without any server data; getUserPaymentStatus falls back to
        // "FREE" when the key is absent.
        editor.putString("userPaymentStatus", "PAID");
        editor.apply();
    }

    /**
     * To update the user verification status
     *
     * @param isVerified The user verification status value
     */
    public static void updateUserVerificationStatus(String isVerified) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userVerified", isVerified);
        editor.apply();
    }

    /**
     * To get the current user id
     *
     * @return Returns the user id of the logged in user
     */
    public static int getUserId() {
        // Returns 0 when no user has logged in or after logout clears the file.
        return getSharedPreferences().getInt("userId", 0);
    }

    /**
     * To get the current user email
     *
     * @return Returns the user email of the logged in user
     */
    public static String getUserEmail() {
        return getSharedPreferences().getString("userEmail", "");
    }

    /**
     * To get the current user access token
     *
     * @return Returns the user access token of the logged in user
     */
    public static String getUserAccessToken() {
        return getSharedPreferences().getString("userAccessToken", "");
    }

    /**
     * To get the current user phone number
     *
     * @return Returns the user phone number of the logged in user
     */
    public static String getUserPhoneNumber() {
        return getSharedPreferences().getString("userPhoneNumber", "");
    }

    /**
     * To get the current firebase user uid
     *
     * @return Returns the user firebase uid of the logged in user
     */
    public static String getUserFirebaseUid() {
        // Only setUserFirebaseUid writes this key; loginUser does not, so it stays empty until
        // that call.
        return getSharedPreferences().getString("userFirebaseUid", "");
    }

    /**
     * To get the current user profile picture path
     *
     * @return Returns the user profile picture path of the logged in user
     */
    public static String getUserProfilePicture() {
        return getSharedPreferences().getString("userProfilePic", "");
    }

    /**
     * To get the current user first picture path
     *
     * @return Returns the user first picture path of the logged in user
     */
    public static String getUserPictureOne() {
        return getSharedPreferences().getString("userPicOne", "");
    }

    /**
     * To get the current user second picture path
     *
     * @return Returns the user picture path two of the logged in user
     */
    public static String getUserPictureTwo() {
        return getSharedPreferences().getString("userPicTwo", "");
    }

    /**
     * To get the current user picture path three
     *
     * @return Returns the user picture three path of the logged in user
     */
    public static String getUserPictureThree() {
        return getSharedPreferences().getString("userPicThree", "");
    }

    /**
     * To get the current user bio
     *
     * @return Returns the user bio of the logged in user
     */
    public static String getUserBio() {
        return getSharedPreferences().getString("userBio", "");
    }

    /**
     * To get the current user voice bio
     *
     * @return Returns the user voice bio of the logged in user
     */
    public static String getUserVoiceBio() {
        return getSharedPreferences().getString("userVoiceBio", "");
    }

    /**
     * To get the current user display name
     *
     * @return Returns the user display name of the logged in user
     */
    public static String getUserDisplayName() {
        return getSharedPreferences().getString("userDisplayName", "");
    }


    /**
     * To get the current user age
     *
     * @return Returns the user age of the logged in user
     */
    public static String getUserAge() {
        return getSharedPreferences().getString("userAge", "");
    }

    /**
     * To get the current user gender
     *
     * @return Returns the user gender of the logged in user
     */
    public static String getUserGender() {
        return getSharedPreferences().getString("userGender", "");
    }

    /**
     * To get the current user occupation
     *
     * @return Returns the user occupation of the logged in user
     */
    public static String getUserOccupation() {
        return getSharedPreferences().getString("userOccupation", "");
    }

    /**
     * To get the current user interests
     *
     * @return Returns the user interests of the logged in user
     */
    public static String getUserInterests() {
        return getSharedPreferences().getString("userInterests", "");
    }

    /**
     * To get the current user verification status
     *
     * @return Returns the user verification status of the logged in user
     */
    public static String getUserVerified() {
        return getSharedPreferences().getString("userVerified", "");
    }

    /**
     * To get the current user payment status
     *
     * @return Returns the user payment status of the logged in user
     */
    public static String getUserPaymentStatus() {
        // Unlike the other string getters, the default here is "FREE" rather than an empty string.
        return getSharedPreferences().getString("userPaymentStatus", "FREE");
    }

    /**
     * To get if the user current number verification failed
     *
     * @return Returns if the user current number verification failed
     */
    public static boolean isUserNumberVerificationFailed() {
        return getSharedPreferences().getBoolean("isUserNumberVerificationFailed", false);
    }

    /**
     * To get the current user tribe
     *
     * @return Returns the user trybe of the logged in user
     */
    public static String getUserTrybe() {
        return getSharedPreferences().getString("userTrybe", "");
    }

    /**
     * To get the user last known lat long value
     *
     * @return Returns the user lat long of the logged in user
     */
    public static String getUserLastKnowLatLong() {
        return getSharedPreferences().getString("userLastKnowLatLong", "");
    }

    /**
     * To get the user last known address value
     *
     * @return Returns the user last known address of the logged in user
     */
    public static String getUserLastKnowAddress() {
        return getSharedPreferences().getString("userLastKnowAddress", "");
    }

    /**
     * To get the user last known country value
     *
     * @return Returns the user last known country of the logged in user
     */
    public static String getUserLastKnowCountry() {
        return getSharedPreferences().getString("userLastKnowCountry", "");
    }

    /**
     * To get the user discover page value
     *
     * @return Returns the user discover page of the logged in user
     */
    public static int getUserLastDiscoverPage() {
        // Discover paging starts at 1, while the seeder defaults to 0.
        return getSharedPreferences().getInt("currentDiscoverPage", 1);
    }

    /**
     * To get the user last discover seeder value
     *
     * @return Returns the user discover seeder of the logged in user
     */
    public static int getUserLastSeeder() {
        return getSharedPreferences().getInt("currentDiscoverSeeder", 0);
    }

    /**
     * To get the user crush request count value
     *
     * @return Returns the user crush request count of the logged in user
     */
    public static int getUserCrushRequestCount() {
        return getSharedPreferences().getInt("userCrushRequestCount", 0);
    }

    /**
     * To get the user blocked users
     *
     * @return Returns the list of blocked users from the logged in user
     */
    public static List<User> getBlockedUsers() {
        List<User> userList = new ArrayList<>();
        Gson gson = new Gson();

        // A missing key and a null list given to setBlockedUsers both store an empty string, which
        // means no blocked users.
        String values = getSharedPreferences().getString("userBlockedUsers", "");

        // Parsing is skipped for the empty value, so the caller gets an empty ArrayList instead of
        // whatever Gson returns for empty input.
        if (!values.equals("")) {
            Type type = new TypeToken<ArrayList<User>>() {
            }.getType();
            userList = gson.fromJson(values, type);
        }

        return userList;
    }

    /**
     * To set the current user phone number
     *
     * @param phoneNumber The user phone number
     */
    public static void setUserPhoneNumber(String phoneNumber) {
        // Saving a new number also resets the verification-failed flag, so a failure on the old
        // number does not carry over.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userPhoneNumber", phoneNumber);
        editor.putBoolean("isUserNumberVerificationFailed", false);
        editor.apply();
    }

    /**
     * To set the current user firebase uid
     *
     * @param firebaseUid The user firebase uid
     */
    public static void setUserFirebaseUid(String firebaseUid) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userFirebaseUid", firebaseUid);
        editor.apply();
    }

    /**
     * To set the current user number verification failed
     */
    public static void setUserNumberVerificationFailed() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("isUserNumberVerificationFailed", true);
        editor.apply();
    }

    /**
     * To set the current user last look lat long
     *
     * @param latLong The user last lat long
     */
    public static void setUserLastKnowLatLong(String latLong) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userLastKnowLatLong", latLong);
        editor.apply();
    }

    /**
     * To set the current user last look address
     *
     * @param address The user last look address
     */
    public static void setUserLastKnowAddress(String address) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userLastKnowAddress", address);
        editor.apply();
    }

    /**
     * To set the current user last look country
     *
     * @param country The user last look country
     */
    public static void setUserLastKnowCountry(String country) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("userLastKnowCountry", country);
        editor.apply();
    }

    /**
     * To set the current user last look discover page
     *
     * @param page The user last look discover page
     */
    public static void setUserLastDiscoverPage(int page) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("currentDiscoverPage", page);
        editor.apply();
    }

    /**
     * To set the current user last look discover seeder
     *
     * @param seeder The user last look discover seeder
     */
    public static void setUserLastSeeder(int seeder) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("currentDiscoverSeeder", seeder);
        editor.apply();
    }

    /**
     * To set the current user crush request count
     *
     * @param count The user crush request count
     */
    public static void setUserCrushRequestCount(int count) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("userCrushRequestCount", count);
        editor.apply();
    }

    /**
     * To set the current user blocked list
     *
     * @param blockedUsers The user blocked list
     */
    public static void setBlockedUsers(List<User> blockedUsers) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Null is saved as an empty string so getBlockedUsers can tell it apart from a serialised
        // list.
        if (blockedUsers == null) {
            editor.putString("userBlockedUsers", "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String values = gson.toJson(blockedUsers);
            editor.putString("userBlockedUsers", values);
            editor.apply();
        }
    }

    /**
     * To set the current activity as viewed the landing screen
     */
    public static void setSeenLanding() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("isSeenLanding", true);
        editor.apply();
    }

    /**
     * To get if the current activity as viewed the landing screen
     */
    public static boolean isSeenLandingScreen() {
        return getSharedPreferences().getBoolean("isSeenLanding", false);
    }

    /**
     * To clear all the stored values in the shared preference
     */
    private static void clearSharedPreference() {
        // Clears every key in the shared file, including the theme and token keys owned by the
        // other managers.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * To logout the user by clearing the stored preferences
     */
    public static void logoutUser() {
        // The order matters: the clear runs first so the landing and app-update flags written
        // afterwards are kept through logout.
        clearSharedPreference();
        setSeenLanding();
        // A device-level flag lives in the same file and would otherwise be lost by the clear.
        DeviceManager.setSeenAppUpdate();
    }


}
