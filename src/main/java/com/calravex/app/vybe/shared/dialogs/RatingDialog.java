/*
 * Asks the user for a star rating and branches on it. A rating of three or more calls the
 * Callback's openPlayStore and closes the dialog, while a lower rating hides the stars and shows a
 * text feedback form in the same dialog. onCreate inflates the layout, then bindViews looks up the
 * views and init attaches this dialog as the listener for the bar and three buttons, so bindViews
 * must run first. Feedback reaches the Callback only when it is non-empty after trimming.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;

/**
 * RatingDialog displays a rating dialog to get user feedback
 */
public class RatingDialog extends AppCompatDialog
        implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    // View declarations
    private AppCompatTextView tvTitle;
    private AppCompatTextView tvPositive;
    private AppCompatTextView tvFeedback;
    private AppCompatTextView tvSubmit;
    private AppCompatTextView tvCancel;
    private RatingBar ratingBar;
    private AppCompatImageView ivIcon;
    private AppCompatEditText etFeedback;
    private LinearLayout feedbackButtons;
    /**
     * Used to load the shake animation played on empty feedback.
     */
    private final Context context;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void onFormSubmitted(String review);
        void openPlayStore();
    }

    public RatingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature request has to come before setContentView, and the transparent background
        // lets the layout's own shape show instead of the default dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.app_dialog_rating);
        bindViews();
        init();
    }

    /**
     * Bind XML views to Java Code elements
     */
    private void bindViews() {
        tvTitle = findViewById(R.id.dialog_rating_title);
        tvPositive = findViewById(R.id.dialog_rating_button_positive);
        tvFeedback = findViewById(R.id.dialog_rating_feedback_title);
        tvSubmit = findViewById(R.id.dialog_rating_button_feedback_submit);
        tvCancel = findViewById(R.id.dialog_rating_button_feedback_cancel);
        ratingBar = findViewById(R.id.dialog_rating_rating_bar);
        ivIcon = findViewById(R.id.dialog_rating_icon);
        etFeedback = findViewById(R.id.dialog_rating_feedback);
        feedbackButtons = findViewById(R.id.dialog_rating_feedback_buttons);
    }

    /**
     * Perform various Rating View operations
     */
    private void init() {
        ratingBar.setOnRatingBarChangeListener(this);
        tvPositive.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar's current value, which matches the rating argument. fromUser is not
        // checked, so a change made in code branches too. For example, 3.0 calls openPlayStore and
        // closes, while 2.5 opens the feedback form.
        if (ratingBar.getRating() >= 3.0) {
            onRatingThresholdCleared();
        } else {
            onRatingThresholdFailed();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the positive, submit and cancel buttons, and every click except a rejected
        // submit ends in dismiss.
        int id = v.getId();

        if (id == R.id.dialog_rating_button_feedback_submit) {
            String feedback = etFeedback.getText().toString().trim();
            // Blank or whitespace-only feedback shakes the field and returns early, leaving the
            // dialog open for another try.
            if (TextUtils.isEmpty(feedback)) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                etFeedback.startAnimation(shake);
                return;
            }else if(callback != null) {
                callback.onFormSubmitted(feedback);
            }
        }
        dismiss();
    }

    private void onRatingThresholdCleared() {
        if(callback != null) {
            callback.openPlayStore();
        }
        // Closes whether or not a callback is set.
        dismiss();
    }

    private void onRatingThresholdFailed() {
        openForm();
    }

    /**
     * Swaps the rating view for the feedback view inside the same window, and the focus request
     * puts the cursor in the feedback field.
     */
    private void openForm() {
        tvPositive.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);

        tvFeedback.setVisibility(View.VISIBLE);
        etFeedback.setVisibility(View.VISIBLE);
        feedbackButtons.setVisibility(View.VISIBLE);

        etFeedback.requestFocus();
    }

}
