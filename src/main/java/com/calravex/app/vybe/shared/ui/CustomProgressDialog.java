package com.calravex.app.vybe.shared.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.calravex.app.vybe.R;

/**
 * Wraps a plain Dialog holding a spinner, shown while a request runs. It cannot be cancelled by
 * the user; the caller hides it when the request ends.
 */
public class CustomProgressDialog {
    private final Activity activity;
    private Dialog dialog;

    /**
     * The dialog is built at once, so the activity must still be alive when this is constructed.
     */
    public CustomProgressDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dialog);
        if (dialog.getWindow() != null) {
            // Only the spinner shows, not a dialog frame around it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Showing on a finishing activity would leak its window, so that call is skipped.
     */
    public void showDialog() {
        if (activity.isFinishing() || dialog.isShowing()) return;
        dialog.show();
    }

    /**
     * Does nothing when the dialog is not showing, so it can run at every request end, whether
     * success or failure.
     */
    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
