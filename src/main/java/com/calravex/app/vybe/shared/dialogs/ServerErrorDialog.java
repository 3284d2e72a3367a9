/*
 * Wraps a plain Dialog that shows a server error message with one close button. The constructor
 * builds the dialog and binds its views at once, so showDialog can be called right after
 * construction. Closing through either the button or a back press goes through the dismiss
 * listener, which notifies the registered callback.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;

public class ServerErrorDialog {

    private Activity activity;
    private Dialog dialog;
    private String error;
    private BlockedAccountDialog.CallbackResult callbackResult;

    public void setOnCallbackResult(BlockedAccountDialog.CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public interface CallbackResult {
        void onCloseButtonClicked();
    }

    public ServerErrorDialog(Activity activity, String error) {
        this.activity = activity;
        this.error = error;
        initDialog();
        bindViews();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so a back press closes it, and the dismiss listener still fires on cancel,
        // so the callback runs on that path as well.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.server_error_dialog);
        dialog.setOnDismissListener(di -> doCloseButtonCallback());
    }

    private void bindViews() {
        AppCompatButton okButton = dialog.findViewById(R.id.bt_close);
        AppCompatTextView messageTv = dialog.findViewById(R.id.content);

        // Dismissing triggers the dismiss listener, which runs onCloseButtonClicked once.
        okButton.setOnClickListener(v -> dialog.dismiss());
        // A null or empty error keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(this.error)) {
            messageTv.setText(this.error);
        }
    }

    private void doCloseButtonCallback() {
        if (callbackResult == null) return;
        callbackResult.onCloseButtonClicked();
    }

    public void showDialog() {
        dialog.show();
        try {
            // The size is applied only after show, and if getWindow returns null or the call
            // throws, the exception is swallowed and the dialog keeps its default size.
            dialog.getWindow().setAttributes(getLayoutParams());
        } catch (Exception e) {
            // keep the default layout if setting layout params fails
        }
    }

    /**
     * Copies the window's current attributes and overrides only width and height, so the other
     * window settings are kept and the dialog wraps its content.
     */
    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }
}
