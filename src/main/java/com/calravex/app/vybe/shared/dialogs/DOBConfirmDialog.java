/*
 * Confirmation dialog showing a caller-supplied message with edit and confirm buttons. Edit only
 * dismisses the dialog. Confirm calls the callback and then dismisses. There is no dismiss
 * listener, so edit, back press and other cancels close the dialog without notifying the caller.
 * showDialog displays the dialog and widens its window to 90% of the screen width.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;

public class DOBConfirmDialog {
    private final String message;
    private final Activity activity;
    private Callback callback;

    public interface Callback {
        void doClickConfirmActionButton();
    }

    public void setOnCallbackResult(Callback callback) {
        this.callback = callback;
    }

    public DOBConfirmDialog(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
        initDialog();
        // bindViews needs the content view that initDialog sets, so the two calls cannot be
        // swapped.
        bindViews();
    }

    private Dialog dialog;

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.verify_dob_dialog);

    }

    private void bindViews() {
        AppCompatTextView editButton = dialog.findViewById(R.id.editButton);
        AppCompatTextView doneButton = dialog.findViewById(R.id.confirmButton);
        AppCompatTextView messageTextView = dialog.findViewById(R.id.messageTextView);
        messageTextView.setText(message);
        editButton.setOnClickListener(v -> dialog.dismiss());
        doneButton.setOnClickListener(v -> onActionConfirmButtonClicked());
    }

    private void onActionConfirmButtonClicked() {
        // Without a callback, the confirm button does nothing and the dialog stays open.
        if (callback == null) return;
        // The callback runs while the dialog is still showing, and the dialog is dismissed only
        // after it returns.
        callback.doClickConfirmActionButton();
        dialog.dismiss();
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
        Window window = dialog.getWindow();
        Point screenSize = new Point();
        // The display size is read in pixels into screenSize; only its width is used.
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // Example: a 1080-pixel-wide display gives (int)(1080 * 0.90) = 972 pixels; any fraction
        // is truncated by the cast.
        params.width = (int) (screenWidth * 0.90);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
