/*
 * Sets up process-wide services once, when the application process starts and before any activity
 * runs. attachBaseContext installs multidex first. onCreate then initializes Firebase, Places,
 * Paystack and Remote Config, hands the application context to each manager, applies the theme,
 * starts AppsFlyer and begins loading the emoji font. The order matters where steps depend on each
 * other: Remote Config is set up after Firebase is initialized, and the theme is applied only
 * after ThemeManager has received its context.
 */
package com.calravex.app.vybe.app;

import android.app.Application;
import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.multidex.MultiDex;

import co.paystack.android.PaystackSdk;

import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.manager.ChatMessageManager;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.RefreshManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.manager.ThemeManager;
import com.calravex.app.vybe.utils.manager.TokenManager;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class VybeApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before initializeFirebaseRemoteConfig, because FirebaseRemoteConfig.getInstance
        // reads the default FirebaseApp created here.
        initializeFirebase();
        initializePlaces();
        initializePayStack();
        initializeFirebaseRemoteConfig();
        // Must run before initAppTheme so that ThemeManager.init has already been given its
        // context when applyTheme is called.
        initAppManagers();
        initAppTheme();
        initAppFlyer();
        initializeEmojiLibrary();
    }

    private void initAppManagers() {
        SessionManager.init(getApplicationContext());
        PreferenceManager.init(getApplicationContext());
        RefreshManager.init(getApplicationContext());
        TokenManager.init(getApplicationContext());
        DeviceManager.init(getApplicationContext());
        DataManager.init(getApplicationContext());
        ThemeManager.init(getApplicationContext());
        ChatMessageManager.init(getApplicationContext());
    }

    private void initializeFirebase() {
        FirebaseApp.initializeApp(this);
    }


    private void initializePayStack() {
        PaystackSdk.initialize(getApplicationContext());
    }

    private void initializePlaces() {
        Places.initialize(getApplicationContext(), getString(R.string.google_maps_key));
    }

    private void initializeFirebaseRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600 * 12)
                        .build();

        // None of the three returned tasks is awaited, so settings, defaults and fetched values
        // take effect asynchronously and fetch failures are not reported here; reads made right
        // after startup may still see only the XML defaults.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate();
    }


    private void initAppTheme() {
        ThemeManager.applyTheme();
    }

    private void initAppFlyer() {
        // Passing a null conversion listener registers no attribution-data callback, and start
        // must follow init.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        AppsFlyerLib.getInstance().start(this);
    }

    private void initializeEmojiLibrary() {
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs
        );

        // The certificate array lets the downloadable-font provider be verified before its font is
        // used.
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(this, fontRequest);

        // The font loads asynchronously, so views created immediately after startup may render
        // before EmojiCompat is ready.
        EmojiCompat.init(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before any
        // initializer touches classes in them.
        MultiDex.install(this);
    }

}
