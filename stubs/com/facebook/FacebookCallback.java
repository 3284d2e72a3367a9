// Stand-in for facebook-core's FacebookCallback (see login.widget.LoginButton): how a sign-in ends.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
