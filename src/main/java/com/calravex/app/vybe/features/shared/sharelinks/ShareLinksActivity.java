/*
 * Handles an incoming shared link. It first requires a logged-in session and a network connection,
 * then asks Firebase Dynamic Links to resolve the launching intent. From the resolved link it
 * reads a userID or eventID query parameter and opens the matching profile or event screen,
 * finishing itself. Every failure path shows a toast and goes back.
 */
package com.calravex.app.vybe.features.shared.sharelinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.sharedprofile.SharedProfileActivity;
import com.calravex.app.vybe.features.shared.eventdetails.SharedEventActivity;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class ShareLinksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_links);

        checkUserLoginStatus();

    }

    private void checkUserLoginStatus(){

        if (!SessionManager.isUserLogin()){

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the current task, so pressing back from login
            // cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        } else {

            // Without a network the link is never resolved; the user sees a toast and leaves
            // straight away.
            if (ServerUtils.isNetworkUnavailable(this)) {
                showErrorMessageToast(getString(R.string.no_network_connection));
                onBackPressed();
            } else {
                initDynamicLinks();
            }

        }

    }

    private void initDynamicLinks(){

        FirebaseAnalytics.getInstance(this);

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, linkResult -> {

                    // A successful task can still yield no result, or a result without a link, and
                    // both cases are treated as unreadable.
                    if(linkResult == null){
                        showError();
                    } else {
                        Uri deepLink = linkResult.getLink();
                        if(deepLink == null){
                            showError();
                        } else {
                            processDeepLinkRequest(deepLink);
                        }
                    }
                })
                .addOnFailureListener(this, e -> {
                    Log.w(AppKeys.TAG, "getDynamicLink:onFailure", e);
                    showError();
                });

    }

    private void processDeepLinkRequest(Uri deepLink) {

        String userID = deepLink.getQueryParameter("userID");
        String eventID = deepLink.getQueryParameter("eventID");

        // userID wins when both parameters are present: "?userID=a&eventID=b" opens the profile
        // for "a". A parameter that is present but empty counts as missing.
        if (TextUtils.isEmpty(userID)){
            if (TextUtils.isEmpty(eventID)){
                showError();
            } else {
                doShowShareableEvent(eventID);
            }
        } else {
            doShowShareableUserProfile(userID);
        }

    }

    private void doShowShareableUserProfile(String userID) {
        Intent intent = new Intent(this, SharedProfileActivity.class);
        // The ID is forwarded as a raw string, so the profile screen is responsible for looking it
        // up.
        intent.putExtra(AppKeys.USER_ID_OBJECT, userID);
        startActivity(intent);
        finish();
    }

    private void doShowShareableEvent(String eventID) {
        Intent intent = new Intent(this, SharedEventActivity.class);
        intent.putExtra(AppKeys.EVENT_ID_OBJECT, eventID);
        startActivity(intent);
        finish();
    }

    /**
     * Every unresolvable case ends here, with the read-link error toast followed by back
     * navigation.
     */
    private void showError(){
        showErrorMessageToast(getString(R.string.read_link_error));
        onBackPressed();
    }

}
