// Stand-in for facebook-login's LoginResult (see widget.LoginButton): what a successful sign-in hands to
// onSuccess; the app reads nothing from it (the account is AccessToken's current token).
package com.facebook.login;

public class LoginResult {
}
