/*
 * Wraps a plain platform Dialog that shows the invalid-image layout without a title bar. The
 * constructor builds the dialog and wires its close button; showDialog displays it and then
 * resizes the window to wrap its content. The dialog is cancelable, so the back key closes it as
 * well as the button.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import com.calravex.app.vybe.R;

public class InvalidImageDialog {
    private final Activity activity;
    private Dialog dialog;

    /**
     * initDialog must run before bindViews, because the close button is looked up in the content
     * view it sets.
     */
    public InvalidImageDialog(Activity activity) {
        this.activity = activity;
        initDialog();
        bindViews();
    }

    private void initDialog() {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.invalid_image_dialog);
    }

    private void bindViews() {
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * The size attributes are applied after show; any exception is swallowed, and the dialog then
     * stays visible at its default size.
     */
    public void showDialog() {
        dialog.show();

        try {
            dialog.getWindow().setAttributes(getLayoutParams());
        } catch (Exception e) {
        }

    }

    /**
     * Copies the window's current attributes so that only width and height change to WRAP_CONTENT.
     */
    private WindowManager.LayoutParams getLayoutParams() {

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return lp;
    }
}
