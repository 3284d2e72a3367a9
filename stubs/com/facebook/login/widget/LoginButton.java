// Stand-in for facebook-login's LoginButton: the Facebook SDK signs in only through Facebook's servers,
// which cannot be had here, so Facebook sign-in could never complete. Here the button opens the account
// chooser (AccountChooserActivity, as for Google sign-in) over the device's Facebook accounts
// (AccountManager, type ACCOUNT_TYPE); the chosen one becomes the current AccessToken and the callback's
// onSuccess follows. With no account, or on back, the callback's onCancel follows.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.AccountChooserActivity;

import java.util.List;

public class LoginButton extends Button {

    /** The account type of the Facebook app's accounts in the system settings. */
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    /** Any request code that the app does not use itself. */
    private static final int REQUEST_CODE = 0xface;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent(getContext(), AccountChooserActivity.class)
                        .putExtra(AccountChooserActivity.EXTRA_ACCOUNT_TYPE, ACCOUNT_TYPE), REQUEST_CODE));
    }

    /** The chooser always gives the e-mail, so the permissions asked for change nothing. */
    public void setPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String email = data == null ? null : data.getStringExtra(AccountChooserActivity.EXTRA_EMAIL);
            if (email == null) {
                callback.onCancel();
                return;
            }
            AccessToken.setCurrentAccessToken(new AccessToken(email));
            callback.onSuccess(new LoginResult());
        });
    }
}
