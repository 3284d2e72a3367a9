/*
 * Builds a cancelable dialog with no title bar and a transparent window background from the
 * free-ticket layout. It puts the event name into the body text and makes the OK button dismiss
 * the dialog. The constructor does all the setup, so callers only need showDialog and hideDialog.
 */
package com.calravex.app.vybe.features.shared.eventdetails.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;

import java.util.Objects;

public class FreeTicketSuccessDialog {
    private Dialog dialog;
    private Activity activity;
    private String eventName;

    public FreeTicketSuccessDialog(Activity activity, String eventName) {
        this.activity = activity;
        this.eventName = eventName;

        initDialog();
        bindViews();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.free_tickets_dialog);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindViews() {
        AppCompatTextView bodyView = dialog.findViewById(R.id.bodyView);
        // For example, eventName "Jazz Night" gives "You have won a free ticket to Jazz Night
        // event. ..."; a null eventName prints as "null".
        String body = String.format("You have won a free ticket to %s event. A ticket confirmation has been sent to your email.", eventName);
        bodyView.setText(body);

        View okButton = dialog.findViewById(R.id.OkButton);
        okButton.setOnClickListener(v -> hideDialog());
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
