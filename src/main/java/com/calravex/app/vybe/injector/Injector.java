package com.calravex.app.vybe.injector;

import android.content.Context;

import com.calravex.app.vybe.datastore.AppRemoteDataStore;
import com.calravex.app.vybe.network.LoggingInterceptor;
import com.calravex.app.vybe.network.ServiceGenerator;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static service locator. The REST client and the remote store are built once and shared by every
 * interactor; they are rebuilt only when the base URL setting changes.
 */
public class Injector {
    /**
     * Runs and tests set this system property to the local backend stand-in on 127.0.0.1; when it
     * is absent the app talks to ServerUtils.BASE_URL.
     */
    private static final String BASE_URL_PROPERTY = "vybe.base.url";

    /**
     * Each instance is kept with the base URL it was built for; a different URL on a later call
     * builds a fresh one.
     */
    private static ServiceGenerator sServiceGenerator;
    private static String sServiceBaseUrl;
    private static AppRemoteDataStore sRemoteAppRepository;
    private static String sRepositoryBaseUrl;

    private Injector() {

    }

    /**
     * Read on every call, so a property set at run time takes effect on the next provide or get.
     */
    private static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, ServerUtils.BASE_URL);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; a caller that already holds
     * an older one keeps using it.
     */
    public static synchronized AppRemoteDataStore provideRemoteAppRepository() {
        String baseUrl = getBaseUrl();
        if (sRemoteAppRepository == null || !baseUrl.equals(sRepositoryBaseUrl)) {
            sRemoteAppRepository = new AppRemoteDataStore();
            sRepositoryBaseUrl = baseUrl;
        }
        return sRemoteAppRepository;
    }

    public static synchronized ServiceGenerator getServiceGenerator() {
        String baseUrl = getBaseUrl();
        // Retrofit rejects a base URL whose path does not end in "/", so the property must keep
        // that form.
        if (sServiceGenerator == null || !baseUrl.equals(sServiceBaseUrl)) {
            // LoggingInterceptor reads the token per request, so one client serves every session.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            // Every endpoint returns a Single or Observable, hence the RxJava2 adapter.
            sServiceGenerator = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ServiceGenerator.class);
            sServiceBaseUrl = baseUrl;
        }
        return sServiceGenerator;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    public static FirebaseAuth getFirebaseAuthInstance() {
        return FirebaseAuth.getInstance();
    }
}
