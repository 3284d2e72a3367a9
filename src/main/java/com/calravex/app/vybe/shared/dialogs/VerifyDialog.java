/*
 * Shows an informational dialog tinted to the current app theme, with one action button. The
 * constructor takes an action code that picks the texts: 1 swaps in the how-it-works title,
 * message and a proceed label, and any other value keeps the layout's own texts. The button
 * reports to the Callback set through setOnCallbackResult and then closes the dialog. showDialog
 * sizes the window to nine tenths of the screen width.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.manager.PreferenceManager;

public class VerifyDialog {

    private VerifyDialog.Callback callback;
    private Dialog dialog;
    private final Activity activity;
    /**
     * Selects the text variant in bindViews, and only 1 is handled.
     */
    private final int action;

    public void setOnCallbackResult(VerifyDialog.Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void doClickActionButton();
    }

    public VerifyDialog(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
        initDialog();
        bindViews();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.verify_dialog);
    }

    private void bindViews() {
        AppCompatTextView okButton = dialog.findViewById(R.id.okButtonView);
        AppCompatImageView verifyIcon = dialog.findViewById(R.id.verifyIcon);
        AppCompatTextView titleTextView = dialog.findViewById(R.id.titleTextView);
        AppCompatTextView messageTextView = dialog.findViewById(R.id.messageTextView);
        View bottomView = dialog.findViewById(R.id.bottomView);

        // The pink theme gets a pink tint on the icon and bottom bar, and every other theme value
        // gets purple.
        if(PreferenceManager.getCurrentTheme() == R.style.AppTheme_NoActionBar_Pink) {
            // SRC_IN keeps the icon's shape from its alpha channel and paints it entirely in the
            // theme colour.
            verifyIcon.setColorFilter(ContextCompat.getColor(activity, R.color.app_pink), PorterDuff.Mode.SRC_IN);
            bottomView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_pink));
        } else {
            verifyIcon.setColorFilter(ContextCompat.getColor(activity, R.color.app_purple), PorterDuff.Mode.SRC_IN);
            bottomView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_purple));
        }


        if(action == 1) {
            titleTextView.setText(activity.getString(R.string.how_it_works));
            messageTextView.setText(activity.getString(R.string.how_it_works_info));
            okButton.setText(R.string.proceed);
        }

        okButton.setOnClickListener(v -> onActionButtonClicked());
    }

    /**
     * Dismiss runs only after the callback returns, and only when a callback is set.
     */
    private void onActionButtonClicked() {
        if (callback == null) return;
        callback.doClickActionButton();
        dialog.dismiss();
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
     * Reads the default display's size and sets the width to 90 percent of it, truncated to an
     * int. A 1080-pixel-wide display gives 972, and a 1081-pixel one also gives 972, because 972.9
     * is truncated. The height wraps the content, and the other attributes are copied over
     * unchanged.
     */
    private WindowManager.LayoutParams getLayoutParams() {
        Window window = dialog.getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }
}
