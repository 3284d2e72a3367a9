// Stand-in for play-services-auth's GoogleSignIn: the served library signs in only through Google Play
// services, which Robolectric lacks, so Google sign-in could never complete. Here the sign-in intent
// opens AccountChooserActivity (the device's Google accounts) and its result becomes the account;
// a cancelled chooser fails the task with an ApiException, as Google's does.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountChooserActivity.EXTRA_EMAIL);
        if (email == null) {
            // Every failure here is CANCELED, while Google's sign-in reports a cancelled sign-in
            // as GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }
}
