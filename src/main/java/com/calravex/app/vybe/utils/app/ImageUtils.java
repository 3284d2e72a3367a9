/*
 * Helpers for loading and uploading images. They collect a user's photo URLs, wrap URLs with the
 * session's bearer token for Glide, build multipart upload parts, and parse a JSON list of feed
 * image URLs.
 */
package com.calravex.app.vybe.utils.app;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class ImageUtils {

    /**
     * The order is profile picture, then photos 1 to 3, skipping empty ones, so the list holds
     * zero to four URLs.
     */
    public static List<String> getUserImages(User profile) {
        List<String> images = new ArrayList<>();
        String profileUrl = profile.getProfilePic();
        String userPhoto1 = profile.getPhoto1();
        String userPhoto2 = profile.getPhoto2();
        String userPhoto3 = profile.getPhoto3();

        if (!TextUtils.isEmpty(profileUrl))
            images.add(profileUrl);
        if (!TextUtils.isEmpty(userPhoto1))
            images.add(userPhoto1);
        if (!TextUtils.isEmpty(userPhoto2))
            images.add(userPhoto2);
        if (!TextUtils.isEmpty(userPhoto3))
            images.add(userPhoto3);
        return images;
    }

    /**
     * The token is read from SessionManager on each call, so the next URL built uses a refreshed
     * token; an empty url gives null.
     */
    public static GlideUrl getUrlWithHeaders(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Authorization", "Bearer " + SessionManager.getUserAccessToken())
                    .build());
        }
    }

    public static MultipartBody.Part getImagePart(String path, String paramName) {
        File file = new File(path);
        UploadFile fileBody = new UploadFile(file);
        // The form field is named paramName, and the filename sent is the file's own name.
        return MultipartBody.Part.createFormData(paramName, file.getName(), fileBody);
    }

    /**
     * Empty input or malformed JSON yields an empty list rather than an exception.
     */
    public static List<String> getFeedImages(String responseString) {
        List<String> images = new ArrayList<>();
        if (TextUtils.isEmpty(responseString)) {
            return images;
        }
        try {
            Gson gson = new Gson();
            // parse the JSON array into a list of image urls
            images = gson.fromJson(responseString, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception ignore) {
        }
        return images;
    }
}
