/*
 * Holds the analytics event names for the login and registration flows, plus the parameter keys
 * for user id, error and email values.
 */
package com.calravex.app.vybe.utils.firebase;

public class AnalyticEvents {

    /**
     * Login has six steps, including the extra "trouble" event. Registration has the same steps
     * without it.
     */
    public static final String LOGIN_STARTED = "login_started";
    public static final String LOGIN_TROUBLE = "login_trouble";
    public static final String LOGIN_SUBMITTED = "login_submitted";
    public static final String LOGIN_FAILED = "login_failed";
    public static final String LOGIN_COMPLETED = "login_completed";
    public static final String LOGIN_CANCELLED = "login_cancelled";
    public static final String REGISTER_STARTED = "register_started";
    public static final String REGISTER_SUBMITTED = "register_submitted";
    public static final String REGISTER_FAILED = "register_failed";
    public static final String REGISTER_COMPLETED = "register_completed";
    public static final String REGISTER_CANCELLED = "register_cancelled";

    /**
     * Each parameter key carries the fb_ prefix.
     */
    public static final String PARAM_USER_ID = "fb_user_id";
    public static final String PARAM_ERROR = "fb_error";
    public static final String PARAM_EMAIL = "fb_email";
}
