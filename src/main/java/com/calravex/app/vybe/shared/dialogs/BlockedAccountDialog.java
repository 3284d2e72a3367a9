/*
 * Builds a title-less, cancelable dialog from the blocked-account layout at construction time and
 * reports its closing to an optional callback. Every dismissal passes through the dismiss
 * listener: the close button, a back-press cancel, or any other dismiss call. So
 * onCloseButtonClicked fires for each of them, not only for the button. The callback is read only
 * at dismiss time, so it can be set at any point before then. showDialog displays the dialog and
 * then sizes its window to wrap its content.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import com.calravex.app.vybe.R;

public class BlockedAccountDialog {
    private final Activity activity;
    private CallbackResult callbackResult;

    public interface CallbackResult {
        void onCloseButtonClicked();
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public BlockedAccountDialog(Activity activity) {
        this.activity = activity;
        // initDialog must run first, because bindViews looks the button up inside the content view
        // that initDialog sets.
        initDialog();
        bindViews();
    }

    private Dialog dialog;

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.blocked_account_dialog);
        dialog.setOnDismissListener(dialogInterface -> doCloseButtonCallback());
    }

    private void bindViews() {
        AppCompatButton closeButton = dialog.findViewById(R.id.bt_close);
        // Dismissing triggers the dismiss listener, which runs the callback once.
        closeButton.setOnClickListener(v -> dialog.dismiss());
    }

    private void doCloseButtonCallback() {
        // With no callback registered, closing the dialog has no further effect.
        if (callbackResult == null) return;
        callbackResult.onCloseButtonClicked();
    }

    public void showDialog() {
        dialog.show();
        try {
            // Any failure while resizing is swallowed, leaving the dialog at its default window
            // size.
            dialog.getWindow().setAttributes(getLayoutParams());
        } catch (Exception ignored) {
        }
    }

    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting, so only width and
        // height change.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
