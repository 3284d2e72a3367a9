/*
 * Wraps a cancelable, title-less Dialog holding a phone icon, a start/stop toggle button, a cancel
 * button and an info text. The constructor builds the dialog, binds its views and starts a Handler
 * loop that shakes the icon. Dismissal clears that loop and reports to the callback. The toggle
 * button flips isVybing, swaps the texts, hides cancel while active and asks the callback to begin
 * or stop. showDialog sizes the window to full width and 80% of screen height.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;
import com.github.florent37.viewanimator.ViewAnimator;

public class VybePhoneDialog {

    /**
     * onDialogDismissed fires both on a real dismissal and when an active vybe is stopped with the
     * toggle, so receivers cannot tell the two apart.
     */
    public interface CallbackResult {
        void onDialogDismissed();
        void onBeginVybeClicked();
    }

    private Dialog dialog;
    private CallbackResult callbackResult;
    private final Activity activity;

    private AppCompatImageView shakePhoneView;
    private AppCompatButton vybeBtn;
    private AppCompatButton cancelButton;
    private AppCompatTextView vybeInfoTextView;

    /**
     * Starts false, so the first toggle click begins vybing and the next one stops it.
     */
    private boolean isVybing;

    /**
     * The no-argument Handler binds to the constructing thread's Looper; the shake loop posts to
     * it and the dismiss listener clears it.
     */
    private final Handler handler = new Handler();

    /**
     * Must be set before the dialog is dismissed or the toggle is clicked, because both paths call
     * the callback directly.
     */
    public void setOnCallbackResult(CallbackResult callbackResult){
        this.callbackResult = callbackResult;
    }

    /**
     * Order matters: bindViews looks views up in the content set by initDialog, and the shake loop
     * starts here, so the first shake is queued 4 s after construction even if showDialog comes
     * later.
     */
    public VybePhoneDialog(Activity activity){
        this.activity = activity;
        initDialog();
        bindViews();
        beginShakeAnimation();
    }

    private void initDialog(){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.vybe_user_dialog);
        dialog.setOnDismissListener(dialogInterface -> {
            // A null token removes every pending callback, which cancels the queued shake runnable
            // and ends the loop.
            handler.removeCallbacksAndMessages(null);
            callbackResult.onDialogDismissed();
        });
    }

    private void bindViews(){
        shakePhoneView = dialog.findViewById(R.id.shake_phone_view);
        vybeBtn = dialog.findViewById(R.id.vybe_btn);
        cancelButton = dialog.findViewById(R.id.cancel_button);
        vybeInfoTextView = dialog.findViewById(R.id.vybeInfoTextView);
        vybeBtn.setOnClickListener(view -> doProcessVybeButtonClicked());
        cancelButton.setOnClickListener(view -> hideDialog());
    }

    /**
     * Active branch restores the idle texts and shows cancel again; idle branch sets the active
     * texts and starts vybing.
     */
    private void doProcessVybeButtonClicked() {
        if(isVybing) {
            vybeBtn.setText(activity.getString(R.string.start_vybe));
            vybeInfoTextView.setText(activity.getString(R.string.click_start_vybe));
            cancelButton.setVisibility(View.VISIBLE);
            isVybing = false;
            // Stopping reports through onDialogDismissed while the dialog itself stays open.
            callbackResult.onDialogDismissed();
        } else{
            vybeBtn.setText(activity.getString(R.string.cancel_vybe));
            vybeInfoTextView.setText(activity.getString(R.string.shake_start_vybe));
            // INVISIBLE keeps the button's layout space, so the row does not shift, but cancel
            // cannot be tapped while vybing; back or an outside tap still closes the dialog
            // because it is cancelable.
            cancelButton.setVisibility(View.INVISIBLE);
            isVybing = true;
            callbackResult.onBeginVybeClicked();
        }
    }

    // Shakes the phone icon every 4 seconds, rescheduling itself each time
    private void beginShakeAnimation(){
        // The loop stops when the dialog is dismissed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shakePhoneIcon();
                // Re-posting itself from inside run keeps a 4000 ms gap between shakes; each 700
                // ms shake ends well before the next begins.
                handler.postDelayed(this, 4000);
            }
        }, 4000);
    }

    private void shakePhoneIcon() {
        ViewAnimator.animate(shakePhoneView)
                .shake()
                .interpolator(new LinearInterpolator())
                .duration(700)
                .start();
    }


    public void showDialog(){
        dialog.show();
        // The attributes are applied only after show(); any exception is swallowed, leaving the
        // window at its default size.
        try {
            dialog.getWindow().setAttributes(getLayoutParams());
        } catch (Exception ignored) {

        }
    }

    /**
     * Copies the current window attributes and changes only width and height; the height comes
     * from the default display size.
     */
    private WindowManager.LayoutParams getLayoutParams(){
        Window window = dialog.getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int screenHeight = size.y;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For a 2000 px tall display this gives 1600; the cast truncates fractional pixels.
        layoutParams.height = (int) (screenHeight * 0.8);
        return layoutParams;
    }

    public void hideDialog(){
        // Dismissing fires the listener set in initDialog, which stops the shake loop and calls
        // onDialogDismissed.
        dialog.dismiss();
    }

}
