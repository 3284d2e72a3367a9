/*
 * Shows a dialog asking the user to update, with one update button. The constructor builds and
 * binds the dialog, after which showDialog displays it. Back presses are disabled, so the update
 * button is the only way shown to close it, and every dismissal reports onCancelButtonClicked
 * through the dismiss listener.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import com.calravex.app.vybe.R;

public class UpdateAppDialog {

    private Activity activity;
    private Dialog dialog;
    private CallbackResult callbackResult;

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public interface CallbackResult {
        void onUpdateButtonClicked();
        void onCancelButtonClicked();
    }

    public UpdateAppDialog(Activity activity) {
        this.activity = activity;
        initDialog();
        bindViews();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses are ignored, so the user cannot leave the dialog without tapping update.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_app_dialog);
        dialog.setOnDismissListener(di -> doCloseButtonCallback());
    }

    private void bindViews() {
        AppCompatButton okButton = dialog.findViewById(R.id.update_btn);
        okButton.setOnClickListener(v -> {
            // Dismissing first makes the dismiss listener call onCancelButtonClicked, and only
            // then does onUpdateButtonClicked run, so a callback receives both calls in that
            // order.
            dialog.dismiss();
            doUpdateButtonCallback();
        });
    }


    private void doCloseButtonCallback() {
        if (callbackResult == null) return;
        callbackResult.onCancelButtonClicked();
    }

    private void doUpdateButtonCallback() {
        if (callbackResult == null) return;
        callbackResult.onUpdateButtonClicked();
    }

    public void showDialog() {
        dialog.show();
        try {
            // If getWindow returns null or the call throws, the exception is swallowed and the
            // dialog keeps its default size.
            dialog.getWindow().setAttributes(getLayoutParams());
        } catch (Exception e) {
            // keep the default layout if setting layout params fails
        }
    }

    /**
     * Copies the window's current attributes and changes only width and height, so the dialog
     * wraps its content.
     */
    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }
}
