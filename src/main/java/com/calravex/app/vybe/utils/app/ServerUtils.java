/*
 * Collects the app's shared string constants and one connectivity check. The constants cover
 * user-facing error messages, server endpoint URLs built by concatenation, request parameter
 * names, deep-link pieces, message payload keys, storage folders, content types and database
 * names. The URL constants build on each other: a private base URL prefixes BASE_URL, and BASE_URL
 * prefixes each image endpoint. isNetworkUnavailable asks the system ConnectivityManager about the
 * active network.
 */
package com.calravex.app.vybe.utils.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * This class houses all necessary utility for the server
 * */
public class ServerUtils {

    /*Strings*/
    public static final String FACEBOOK_ERROR_MESSAGE = "Error authenticating your Facebook account.";
    public static final String GOOGLE_ERROR_MESSAGE = "Error authenticating your Google account.";
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong! Please try again.";
    public static final String NETWORK_ERROR_MESSAGE = "Error communicating with the server.";
    public static final String FETCH_USER_ERROR_MESSAGE = "Could not fetch user";
    public static final String BLOCKED_ACCOUNT_ERROR_MESSAGE = "Your account has been blocked";
    private static final String LIVE_BASE_URL = "https://api.sampleapp.example/";
    /**
     * Both parts are string literals, so this is a compile-time constant. The trailing slash lets
     * the image endpoints below append their segment directly.
     */
    public static final String BASE_URL = LIVE_BASE_URL + "vybe/api/auth-check/";
    public static final String USERNAME_PARAM = "username";
    public static final String PHONE_PARAM = "phone";
    public static final String DOB_PARAM = "dob";
    public static final String AGE_PARAM = "age";
    public static final String GENDER_PARAM = "gender";
    public static final String PREFERENCE_PARAM = "preference";
    public static final String IMAGE_ONE_PARAM = "photo_1";
    public static final String IMAGE_TWO_PARAM = "photo_2";
    public static final String IMAGE_THREE_PARAM = "photo_3";
    public static final String PROFILE_IMAGE_PARAM = "profile_pic";
    public static final String BIO_PARAM = "bio";
    public static final String INTEREST_PARAM = "interests";
    public static final String OCCUPATION_PARAM = "occupation";
    public static final String REFERRAL_CODE_PARAM = "ref_code";
    /**
     * Each image endpoint is BASE_URL plus one segment, so changing BASE_URL moves all four at
     * once.
     */
    public static final String EVENT_IMAGE_URL = BASE_URL + "geteventpic/";
    public static final String FEED_IMAGE_URL = BASE_URL + "getfeedpic/";
    public static final String IMAGE_URL = BASE_URL + "getprofilepic/";
    public static final String IMAGE_PUBLIC_URL = BASE_URL + "getprofilepicpublic/";
    public static final String IMAGE_URL_PATH = "imageUrl";
    /**
     * DynamicLinkBuilder combines APP_SCHEME, APP_HOST, one of the APP_*_PATH values and an
     * APP_*_ID query key into a profile or event link.
     */
    public static final String APP_PAGE_LINK = "https://links.sampleapp.example";
    public static final String APP_HOST = "www.sampleapp.example";
    public static final String APP_SCHEME = "https";
    public static final String APP_USER_PATH = "/userProfile";
    public static final String APP_USER_ID = "userID";
    public static final String APP_EVENT_ID = "eventID";
    public static final String APP_EVENT_PATH = "/event";
    public static final String APP_STORE_ID = "YOUR_APP_STORE_ID";
    public static final String IOS_PACKAGE_NAME = "YOUR_IOS_BUNDLE_ID";
    /**
     * Several constants here and below share a value with another constant (username,
     * firebase_id), but each is a separate field, so editing one leaves the others unchanged.
     */
    public static final String STATUS_PATH = "status";
    public static final String CONVERSATION_ID = "conversationId";
    public static final String USERNAME_PATH = "username";
    public static final String URL_PATH = "url";
    public static final String SENDER = "sender";
    public static final String USERS = "users";
    public static final String TRYBE = "trybe";
    public static final String ANDROID_TOPIC = "android";
    public static final String LAST_MESSAGE = "lastMessage";
    public static final String LAST_USER = "lastUser";
    public static final String LAST_UPDATED = "lastUpdated";
    public static final String REPLY_TO = "replyTo";
    public static final String MILLISECONDS = "milliseconds";
    public static final String LAST_MESSAGE_STATUS = "lastMessageStatus";
    /**
     * Holds the same value as FIREBASE_ID_DATA further down.
     */
    public static final String FIREBASE_ID_PARAM = "firebase_id";
    public static final String VOICE = "voice";
    public static final String AUDIO_STORAGE_DIR = "audio";
    public static final String IMAGE_STORAGE_DIR = "images";
    public static final String SELFIES_STORAGE_DIR = "selfies";
    public static final String AUDIO_CONTENT_TYPE = "audio/aac";
    public static final String IMAGE_CONTENT_TYPE = "image/jpeg";
    public static final String MESSAGES_DATABASE_NAME = "Messages";
    public static final String CHAT_QUESTION = "chatQuestion";
    public static final String CONVERSATIONS_DATABASE_NAME = "Conversations";
    public static final String CONTENT_TYPE = "contentType";
    public static final String USERS_DATABASE_NAME = "Users";
    public static final String MESSAGE_ID = "messageId";
    public static final String MESSAGE = "message";
    public static final String MESSAGING_TOPIC = "general_information";
    public static final String DURATION = "duration";
    public static final String TITLE_DATA = "title";
    public static final String BODY_DATA = "body";
    public static final String USERNAME_DATA = "username";
    public static final String FIREBASE_ID_DATA = "firebase_id";
    /**
     * VybeMessagingService reads the message data map under this key to pick the channel name,
     * group key and tap target.
     */
    public static final String TYPE_DATA = "type";
    public static final String REPLY_TO_DATA = "reply_to";
    /**
     * CONVERSATION_ID_DATA, together with FIREBASE_ID_DATA and USERNAME_DATA, must all be present
     * for a chat notification to open the conversation. Otherwise it opens the main screen.
     */
    public static final String CONVERSATION_ID_DATA = "conversation_id";
    /**
     * COMMENT_ID_DATA, FEED_ID_DATA and REPLY_TO_DATA must all be non-empty for a reply
     * notification to open the comment screen.
     */
    public static final String COMMENT_ID_DATA = "comment_id";
    public static final String FEED_ID_DATA = "feed_id";
    public static final String ID = "id";

    //Return true if internet connection is unavailable
    public static boolean isNetworkUnavailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. The null test runs
        // first in the return below, so the short-circuit avoids calling isConnected on null.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork == null || !activeNetwork.isConnected();
    }

}
