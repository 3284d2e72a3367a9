// Stand-in for facebook-core's CallbackManager (the Facebook SDK signs in only through Facebook's servers;
// see login.widget.LoginButton): hands an activity result on to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    public static final class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** What a sign-in does with the result of the activity it started. */
    public interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultCallback> callbacks = new HashMap<>();

    private CallbackManager() {
    }

    public void registerCallback(int requestCode, ResultCallback callback) {
        callbacks.put(requestCode, callback);
    }

    /** Returns whether the result was one of the registered sign-ins'. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
