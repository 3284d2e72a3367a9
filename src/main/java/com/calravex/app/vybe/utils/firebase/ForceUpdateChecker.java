/*
 * Decides whether the installed app is older than a minimum version set in Firebase Remote Config,
 * and reports the answer to a listener. Callers chain with(context), onUpdateNeeded(listener) and
 * then check(), which builds a checker and runs it once. The check only reads values the Remote
 * Config singleton already holds and never fetches, so fresh values must be fetched and activated
 * before check() runs.
 */
package com.calravex.app.vybe.utils.firebase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * This class is responsible for checking whether or not the app needs to be
 * force updated based on parameters set in Firebase Remote Config.
 */
public class ForceUpdateChecker {

    /**
     * The Remote Config key names read by check(): a boolean flag and a version code stored as a
     * string.
     */
    private static final String KEY_UPDATE_REQUIRED = "force_update_required";
    private static final String KEY_CURRENT_VERSION_CODE = "force_android_version_code";
    private final Context context;
    private final OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * This method reads certain parameters from Firebase Remote Config
     * which are used in controlling whether an app update is needed
     */
    private void check() {
        // Without a listener, the method returns before reading Remote Config at all.
        if (onUpdateNeededListener == null) return;
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (firebaseRemoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            // Integer.parseInt throws NumberFormatException if the value is empty or not numeric.
            // For example, required 45 with installed 44 reports true, while installed 45 or
            // higher reports false.
            int currentCode = Integer.parseInt(firebaseRemoteConfig.getString(KEY_CURRENT_VERSION_CODE));
            int versionCode = getAppVersionCode(context);
            onUpdateNeededListener.onUpdateNeeded(versionCode < currentCode);
        } else {
            // When the flag is off, the listener is still called, with false.
            onUpdateNeededListener.onUpdateNeeded(false);
        }
    }

    private int getAppVersionCode(Context context) {
        // This default is returned only when the package lookup throws NameNotFoundException.
        int result = 39;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // Reads the versionCode of the app's own package.
            result = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Suppressed
        }

        return result;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(boolean updateNeeded);
    }

    public static class Builder {
        private final Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Each call builds a new checker from the builder's current context and listener, then
         * runs it.
         */
        public void check() {
            build().check();
        }
    }
}
