/*
 * Screen actions the referral presenter drives: loading on and off, showing the code, or showing
 * an error.
 */
package com.calravex.app.vybe.features.shared.referralcode;

import com.calravex.app.vybe.model.app.ReferralCode;

public interface ReferralView {
    void showLoading();

    void showErrorMessage(String message);

    void stopLoading();

    void showReferralCode(ReferralCode referralCode);
}
