/*
 * Shows the user's referral code and invitee count, lets the user copy the code or share it
 * through a chooser, and logs each share with AppsFlyer. onCreate builds a ReferralPresenter over
 * a new ReferralInteractor and asks it for the code. The presenter then drives this activity
 * through the ReferralView methods: showLoading first, then stopLoading followed by either
 * showReferralCode or showErrorMessage. onDestroy detaches the presenter so a late response does
 * not touch destroyed views.
 */
package com.calravex.app.vybe.features.shared.referralcode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.ReferralCode;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class ReferralActivity extends BaseActivity implements ReferralView {

    @BindView(R.id.shimmerView)
    ShimmerFrameLayout shimmerView;

    @BindView(R.id.codeTv)
    AppCompatTextView codeTv;

    @BindView(R.id.inviteesTv)
    AppCompatTextView inviteesTv;

    @BindView(R.id.inviteesLabel)
    AppCompatTextView inviteesLabel;

    /**
     * Created in initHelpers and used from onCreate until onDestroy, which expects it to be
     * non-null.
     */
    private ReferralPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        // Must run before the request below, because presenter stays null until initHelpers
        // assigns it.
        initHelpers();

        presenter.getReferralCode();
    }

    //region Init Helpers
    private void initHelpers() {
        presenter = new ReferralPresenter(this, new ReferralInteractor());
    }

    private void doLogShareEvent(String code) {
        // The parameters are the user ID from SessionManager, a fixed content type of referral,
        // and the code text currently on screen.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id", SessionManager.getUserId());
        eventValue.put("af_content_type", "referral");
        eventValue.put("af_referral_code", code);
        AppsFlyerLib.getInstance().logEvent(this.getApplicationContext(), "af_share", eventValue);
    }
    //endregion

    //region Button Clicks
    @OnClick(R.id.close_page_btn)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.copyButton)
    void onCodeViewClicked() {
        // Copies whatever codeTv shows right now, so before showReferralCode has run this is the
        // text the view started with.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(getString(R.string.referral_code), codeTv.getText());
        clipboardManager.setPrimaryClip(clipData);

        showSuccessMessageToast(getString(R.string.copied));
    }

    @OnClick(R.id.shareButton)
    void onShareButtonClicked() {
        // The event is logged before the chooser opens, so it counts share attempts even when the
        // user then cancels.
        doLogShareEvent(codeTv.getText().toString());
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The format string receives the link as its first argument and the code as its second.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                String.format(getString(R.string.share_referral_code_msg),
                        "https://links.example/app", codeTv.getText()));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
    }
    //endregion

    @Override
    protected void onDestroy() {
        // Detaching the presenter first nulls its view reference and cancels the pending request
        // before the activity finishes tearing down.
        presenter.onDestroy();
        super.onDestroy();
    }

    //region Presenter Methods
    @Override
    public void showLoading() {
        // The text views are hidden with INVISIBLE rather than GONE, so they keep their space and
        // the layout does not jump when loading ends.
        shimmerView.startShimmer();
        shimmerView.setVisibility(View.VISIBLE);
        codeTv.setVisibility(View.INVISIBLE);
        inviteesTv.setVisibility(View.INVISIBLE);
        inviteesLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorMessageToast(message);
    }

    @Override
    public void stopLoading() {
        // This runs on both success and failure, so after an error the text views reappear showing
        // whatever they held before.
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
        codeTv.setVisibility(View.VISIBLE);
        inviteesTv.setVisibility(View.VISIBLE);
        inviteesLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReferralCode(ReferralCode referralCode) {
        codeTv.setText(referralCode.getCode());
        // The count is turned into text with String.valueOf, so a count of 3 is shown as "3".
        inviteesTv.setText(String.valueOf(referralCode.getCount()));
    }
    //endregion
}
