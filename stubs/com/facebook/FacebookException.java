// Stand-in for facebook-core's FacebookException (see login.widget.LoginButton): the type a failed
// sign-in reports; the stand-in's sign-in ends in success or cancel, so none is raised here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
