/*
 * Calls the presenter makes on the screen: switching loading, list, empty and error states,
 * toggling the delete dialog, and removing a deleted card.
 */
package com.calravex.app.vybe.features.shared.paymentaccount;

import com.calravex.app.vybe.model.app.UserCard;

import java.util.List;

interface PaymentAccountView {

    void showErrorView();

    void showUserCards(List<UserCard> cards);

    void showEmptyView();

    void showProgressBar();

    void showProgressDialog(boolean show);

    void deleteBillingItem();

    void showRequestError(String msg);
}
