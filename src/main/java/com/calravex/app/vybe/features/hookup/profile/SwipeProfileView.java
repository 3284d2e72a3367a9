/*
 * Screen operations the presenter drives: a progress toggle and three result dialogs.
 */
package com.calravex.app.vybe.features.hookup.profile;

import androidx.annotation.Nullable;

interface SwipeProfileView {
    void crushRequestSuccessDialog();
    void blockUserDialog();
    void showErrorDialog(@Nullable String msg);
    void showProgressDialog(boolean showProgressDialog);
}
