/*
 * Shows a borderless dialog with one code field and a confirm button, and tapping confirm passes
 * the field's text to the registered Callback and closes the dialog.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;

public class ReferralCodeDialog extends AppCompatDialog {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void doClickConfirmActionButton(String code);
    }

    public ReferralCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, and the transparent window background lets the
        // layout draw its own shape.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.referral_code_dialog);
        bindViews();
    }

    private void bindViews() {
        // Both views are captured by the click lambda below, so they are looked up once, when the
        // dialog is created.
        AppCompatEditText codeField = findViewById(R.id.codeField);
        AppCompatTextView actionButton = findViewById(R.id.confirmButton);

        actionButton.setOnClickListener(v -> {
            // The text goes out as typed, with no trimming or empty check, so the callback can
            // receive an empty string.
            String code = codeField.getText().toString();
            if(callback != null) {
                callback.doClickConfirmActionButton(code);
            }
            // Closes whether or not a callback was registered.
            dismiss();
        });
    }
}
