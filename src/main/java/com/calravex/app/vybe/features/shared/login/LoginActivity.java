/*
 * Signs a user in through Google, Facebook or a hidden demo entry, and turns each provider's
 * result into a LoginRequestBody for LoginPresenter. Google results come back through
 * onActivityResult and handleSignInResult. Facebook results pass through the LoginButton callback,
 * then GetUserCallback, and arrive in onCompleted. Both social paths fill socialAccountUser and
 * meet in doProcessUserAuthentication, which rejects profiles without a usable email. As the
 * LoginView, the activity then takes the presenter's callbacks to show progress, report errors and
 * open the main or registration screen, forwarding socialAccountUser to registration.
 */
package com.calravex.app.vybe.features.shared.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.login.listener.GetUserCallback;
import com.calravex.app.vybe.features.shared.login.listener.UserRequest;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.features.shared.main.MainActivity;
import com.calravex.app.vybe.features.shared.register.RegisterActivity;
import com.calravex.app.vybe.injector.Injector;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.request.LoginRequestBody;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.dialogs.BlockedAccountDialog;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.ui.UITool;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginActivity extends BaseActivity implements GetUserCallback.IGetUserResponse, LoginView {

    /**
     * Request code sent with the Google sign-in intent; onActivityResult matches it to pick out
     * that result from any other.
     */
    private static final int RC_SIGN_IN = 10;
    /**
     * Created in initHelpers and handed every activity result in onActivityResult, so the Facebook
     * login button can complete its flow.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    private CustomProgressDialog customProgressDialog;
    private LoginPresenter presenter;
    /**
     * Profile from whichever social provider last succeeded; null until then.
     * doProcessUserAuthentication and navigateToRegisterScreen both read it.
     */
    private SocialAccountUser socialAccountUser;
    //<editor-fold desc="Views Declaration">
    @BindView(R.id.terms_of_service_tv) AppCompatTextView termsOfServiceTv;
    @BindView(R.id.fb_login_button) LoginButton fbLoginButton;
    @BindView(R.id.app_logo) AppCompatImageView appLogo;
    //</editor-fold>

    //<editor-fold desc="Activity Lifecycle">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Runs on every creation of the activity, including re-creation after a configuration
        // change, so each one is counted.
        logAnalytics("login_started", null);

        // initHelpers must run before initSignInWithFacebook, which registers with
        // callbackManager, and before anything reaches presenter.
        initHelpers();
        initGoogleHelper();
        initViews();
        initSignInWithFacebook();
        UITool.setSystemBarTransparent(this);
        UITool.setNavigationBarColor(this, R.color.app_black);

        // A long press on the logo opens the demo-login dialog; returning true marks the press as
        // handled.
        appLogo.setOnLongClickListener(view -> {
            showDevLoginView();
            return true;
        });
    }
    //</editor-fold>

    private void showDevLoginView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.login_to_demo_acct));
        builder.setMessage(getString(R.string.demo_acct_login_info));
        // Only the positive button starts a login; cancel just closes the dialog.
        builder.setPositiveButton(getString(R.string.login), (dialog, which) -> {
            doDemoAcctLogin();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void doDemoAcctLogin() {
        // Fixed credentials bypass Google and Facebook but go through the same server and Firebase
        // steps, and socialAccountUser stays unset on this path.
        LoginRequestBody body = new LoginRequestBody("demo.account@mail.example", "Demo", "Account");
        presenter.validateCredentials(body);
    }

    //<editor-fold desc="Initializations">
    private void initHelpers() {
        // The presenter keeps this activity as its LoginView until onDestroy calls
        // presenter.onDestroy.
        presenter = new LoginPresenter(this, new LoginInteractor());
        callbackManager = CallbackManager.Factory.create();
        customProgressDialog = new CustomProgressDialog(this);
    }

    private void initGoogleHelper() {
        // requestEmail asks Google for the address, which doProcessUserAuthentication requires
        // before any server call.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void initViews() {
        String termsOfServiceText = getString(R.string.terms_of_service);
        SpannableString ss = new SpannableString(termsOfServiceText);
        ClickableSpan termsOfService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                doOpenAppWebPage("https://legal.example/eula.html");
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                doOpenAppWebPage("https://legal.example/privacypolicy.html");
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Span offsets are character positions in the localized terms string, so they must move
        // whenever its wording changes; French gets its own positions, and each privacy span runs
        // to the end of the string.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equalsIgnoreCase("FR")) {
            ss.setSpan(termsOfService, 50, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // If the French string is shorter than offset 84, setSpan throws and the exception is
            // swallowed, leaving only the terms link.
            try {
                ss.setSpan(privacyPolicy, 84, termsOfServiceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ignored) {}
        } else {
            // This branch needs the string to be at least 60 characters; unlike the French branch,
            // an exception from setSpan here is not caught.
            ss.setSpan(termsOfService, 39, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacyPolicy, 60, termsOfServiceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        termsOfServiceTv.setText(ss);
        // LinkMovementMethod is what makes the ClickableSpans react to taps; the highlight color
        // shows while a link is pressed.
        termsOfServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        termsOfServiceTv.setHighlightColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    public void initSignInWithFacebook() {
        // Email is requested because a profile without one is rejected in
        // doProcessUserAuthentication.
        fbLoginButton.setPermissions(Arrays.asList("public_profile", "email"));
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful Facebook login gives only a token; the profile request reports back
                // to this activity through onCompleted.
                UserRequest.makeUserRequest(new GetUserCallback(LoginActivity.this).getCallback());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                showErrorMessageToast("Error authenticating your Facebook account.");
                Log.e(AppKeys.TAG, "onError: " + e.getLocalizedMessage(), e);
            }
        });
    }
    //</editor-fold>

    private void doOpenAppWebPage(String privacyPolicyUrl) {
        // These toolbar colors apply only to the dark scheme, while COLOR_SCHEME_SYSTEM lets the
        // tab follow the device setting.
        CustomTabColorSchemeParams browserInfo = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .build();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
                .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK,
                        browserInfo)
                .build();
        // launchUrl throws when no app can open the link; the user then sees a browser error toast
        // instead of a crash.
        try {
            customTabsIntent.launchUrl(this, Uri.parse(privacyPolicyUrl));
        } catch (Exception e) {
            showErrorMessageToast(getString(R.string.browser_error));
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so dismissing
            // the chooser also shows this error toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateGoogleAccountInformation(account);
        } catch (ApiException e) {
            showErrorMessageToast("Error authenticating your Google account.");
        }
    }

    private void updateGoogleAccountInformation(GoogleSignInAccount account) {
        if (account != null) {
            String socialAccountId = account.getId() != null ? account.getId() : null;
            String firstName = account.getGivenName() != null ? account.getGivenName() : null;
            String lastName = account.getFamilyName() != null ? account.getFamilyName() : null;
            String email = account.getEmail() != null ? account.getEmail() : null;
            Uri userProfilePicUrl = account.getPhotoUrl() != null ? account.getPhotoUrl() : null;
            socialAccountUser = new SocialAccountUser(socialAccountId, firstName, lastName,
                    email, null, userProfilePicUrl);
            // The profile is stored in the field before processing so navigateToRegisterScreen can
            // forward it later.
            doProcessUserAuthentication();
        } else {
            showErrorMessageToast("Error authenticating your Google account.");
        }
    }

    /**
     * Both social providers end here. An empty email, or the literal text "null" in any case such
     * as "NULL", shows a toast and stops before any server call; otherwise email and names become
     * the login body.
     */
    private void doProcessUserAuthentication() {
        if (TextUtils.isEmpty(socialAccountUser.getEmail())) {
            showErrorMessageToast(getString(R.string.incomplete_details_error));
            return;
        }
        if (socialAccountUser.getEmail().equalsIgnoreCase("null")) {
            showErrorMessageToast(getString(R.string.incomplete_details_error));
            return;
        }
        LoginRequestBody body = new LoginRequestBody(socialAccountUser.getEmail(),
                socialAccountUser.getFirstName(), socialAccountUser.getLastName());
        presenter.validateCredentials(body);
    }

    private void doShowBlockedDialog() {
        new BlockedAccountDialog(this).showDialog();
    }

    public void signInWithGoogleClicked(View view) {
        // Signing out first clears the client's cached account, so the sign-in intent asks again
        // rather than reusing the last one.
        mGoogleSignInClient.signOut();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Opens an email app addressed to support with a preset subject; if no app handles mailto, the
     * exception is swallowed and nothing visible happens.
     */
    @OnClick(R.id.troubleLoginView) void doTroubleLoginClicked() {
        logAnalytics("login_trouble", null);
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","support@helpdesk.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject));
            startActivity(emailIntent);
        } catch (Exception ignored) {}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager completes the Facebook login button's flow; the Google result is then
        // picked out by RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public void onBackPressed() {
        logAnalytics("login_cancelled", null);
        super.onBackPressed();
    }

    @Override
    public void showProgress(boolean hasStarted) {
        // true shows the shared progress dialog and false hides it; the presenter pairs each show
        // with a hide on success or failure.
        if (hasStarted) {
            customProgressDialog.showDialog();
        } else {
            customProgressDialog.hideDialog();
        }
    }

    @Override
    public void showAuthenticationError(String error) {
        // Blocked accounts are recognized only by this phrase inside the server message, so the
        // dialog depends on that exact wording; any other text becomes a toast.
        if (error.contains("Your account has been blocked")) {
            doShowBlockedDialog();
        } else {
            showErrorMessageToast(error);
        }
    }

    @Override
    public void navigateToMainScreen() {
        Intent i = new Intent(this, MainActivity.class);
        // Clearing the task removes this login screen and everything under it, so Back from the
        // main screen cannot return here.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void navigateToRegisterScreen(int userId) {
        // Only a Google or Facebook profile can be forwarded; without one this returns silently
        // and the user stays on this screen.
        if (socialAccountUser == null) return;
        Intent i = new Intent(this, RegisterActivity.class);
        i.putExtra(AppKeys.USER_ID_OBJECT, userId);
        i.putExtra(AppKeys.SOCIAL_USER_OBJECT, socialAccountUser);
        startActivity(i);
    }

    @Override
    public void logAppFlyerEvent(User user) {
        Map<String, Object> eventValues = new HashMap<>();
        // Ties the login event to the server user id.
        eventValues.put(AFInAppEventParameterName.CUSTOMER_USER_ID, user.getId());
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.LOGIN, eventValues);
    }

    @Override
    public void logAnalytics(String event, Bundle bundle) {
        // Fetched through Injector on every call rather than kept in a field.
        FirebaseAnalytics firebaseAnalytics = Injector.getFirebaseAnalytics(this);
        firebaseAnalytics.logEvent(event, bundle);
    }

    @Override
    protected void onDestroy() {
        // Detaching the view first stops late presenter callbacks from touching this activity;
        // pending server requests are disposed as well.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCompleted(SocialAccountUser socialAccountUser) {
        // Called after the Facebook profile request; null means the profile could not be read, so
        // the login stops with a toast.
        if (socialAccountUser == null) {
            showErrorMessageToast("Error authenticating your Facebook account.");
        } else {
            this.socialAccountUser = socialAccountUser;
            doProcessUserAuthentication();
        }
    }
}
