// Stand-in for play-services-auth's GoogleSignInClient (see GoogleSignIn): its sign-in intent opens
// AccountChooserActivity, which stands in for Google's account chooser.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Nothing is kept signed in between sign-ins, so there is nothing to sign out of. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    public Intent getSignInIntent() {
        return new Intent(context, AccountChooserActivity.class);
    }
}
