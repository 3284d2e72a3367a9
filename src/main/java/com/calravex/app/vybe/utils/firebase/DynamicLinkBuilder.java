/*
 * Supplies partly configured builders for shareable links instead of finished links, so callers
 * can add more settings before building. The two URI builders produce https links on the app host,
 * with a path and one numeric id query parameter taken from ServerUtils. The remaining builders
 * fill in the iOS parameters and the social preview text and image.
 */
package com.calravex.app.vybe.utils.firebase;

import android.net.Uri;

import com.calravex.app.vybe.utils.app.ServerUtils;
import com.google.firebase.dynamiclinks.DynamicLink;

public class DynamicLinkBuilder {

    public static Uri.Builder getUserUriBuilder(int userId) {
        return new Uri.Builder().scheme(ServerUtils.APP_SCHEME)
                .authority(ServerUtils.APP_HOST)
                .path(ServerUtils.APP_USER_PATH)
                .appendQueryParameter(ServerUtils.APP_USER_ID, String.valueOf(userId));
    }

    /**
     * Same shape as the user builder, with the event path and the eventID key. For example, 7
     * gives /event?eventID=7.
     */
    public static Uri.Builder getEventUriBuilder(int eventId) {
        return new Uri.Builder().scheme(ServerUtils.APP_SCHEME)
                .authority(ServerUtils.APP_HOST)
                .path(ServerUtils.APP_EVENT_PATH)
                .appendQueryParameter(ServerUtils.APP_EVENT_ID, String.valueOf(eventId));
    }

    /**
     * Takes the iOS bundle id and App Store id from ServerUtils.
     */
    public static DynamicLink.IosParameters.Builder getIOSBuilder() {
        return new DynamicLink.IosParameters.Builder(ServerUtils.IOS_PACKAGE_NAME)
                .setAppStoreId(ServerUtils.APP_STORE_ID);
    }

    /**
     * The user and event social builders differ only in title. Both share the description and the
     * preview image.
     */
    public static DynamicLink.SocialMetaTagParameters.Builder getUserSocialBuilder() {
        return new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle("View user profile on Vybe")
                .setDescription("A new platform inspired by the drive to help people find a match away from the over-populated social media space.")
                .setImageUrl(Uri.parse("https://cdn.sampleapp.example/uploads/logo.png"));
    }

    public static DynamicLink.SocialMetaTagParameters.Builder getEventSocialBuilder() {
        return new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle("View event on Vybe")
                .setDescription("A new platform inspired by the drive to help people find a match away from the over-populated social media space.")
                .setImageUrl(Uri.parse("https://cdn.sampleapp.example/uploads/logo.png"));
    }
}
