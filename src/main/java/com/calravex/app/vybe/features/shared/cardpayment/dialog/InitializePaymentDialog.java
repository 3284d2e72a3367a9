package com.calravex.app.vybe.features.shared.cardpayment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import com.calravex.app.vybe.R;

/**
 * Tells the user to finish an M-Pesa payment on the phone prompt it has just been sent; the
 * payment itself is confirmed elsewhere, so OK only closes it.
 */
public class InitializePaymentDialog {
    /**
     * The dialog is built once in the constructor, so showDialog can be called again on the same
     * instance.
     */
    private final Activity activity;
    private Dialog dialog;

    public InitializePaymentDialog(Activity activity) {
        this.activity = activity;
        initDialog();
        bindViews();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        // Must come before setContentView; the platform rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.initialize_payment_dialog);
    }

    private void bindViews() {
        // The layout must contain bt_close, or construction fails here.
        AppCompatButton okButton = dialog.findViewById(R.id.bt_close);
        okButton.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Window attributes are applied after show(); a failure keeps the default size.
     */
    public void showDialog() {
        dialog.show();
        try {
            dialog.getWindow().setAttributes(getLayoutParams());
        } catch (Exception ignored) {
        }
    }

    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copyFrom keeps the other window attributes; only the width and height become
        // wrap-content.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
