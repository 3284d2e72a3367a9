/*
 * Adds a bearer token from SessionManager and headers for platform, app version code and device
 * model to every outgoing OkHttp request. It then passes the request down the chain and returns
 * the response unchanged. The token is read on each call, so a session change applies from the
 * next request.
 */
package com.calravex.app.vybe.network;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calravex.app.vybe.BuildConfig;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private final String TAG = LoggingInterceptor.class.getName();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        String userToken = SessionManager.getUserAccessToken();

        // addHeader appends, so if the request already has one of these headers it keeps that
        // value and gains a second one.
        Request authorizedRequest = request.newBuilder()
                .addHeader("Authorization", "Bearer " + userToken)
                .addHeader("PhoneType", "ANDROID")
                .addHeader("VersionNumber", String.valueOf(BuildConfig.VERSION_CODE))
                .addHeader("PhoneModel", android.os.Build.MODEL)
                .build();

        System.nanoTime();

        Response response = chain.proceed(authorizedRequest);

        System.nanoTime();

        return response;
    }
}
