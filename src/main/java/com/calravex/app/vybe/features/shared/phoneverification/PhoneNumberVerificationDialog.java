/*
 * Dialog that collects a phone number and, depending on the action type in its arguments, either
 * verifies it with a code sent to the phone or hands it straight back for a payment. In
 * verification mode the number goes to the presenter, which asks the server to send a code. On
 * success the view switches to a code entry panel with a resend countdown, and the entered code
 * goes back through the presenter to be checked. Once the code is accepted, or at once in payment
 * mode, the number is passed to the registered callback and the dialog closes. The action button's
 * label decides which step a click runs, and the presenter created in onViewCreated is released in
 * onDetach.
 */
package com.calravex.app.vybe.features.shared.phoneverification;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

public class PhoneNumberVerificationDialog extends DialogFragment implements VerifyPhoneView {

    @BindView(R.id.title_text)
    AppCompatTextView titleTv;
    @BindView(R.id.ccpView)
    CountryCodePicker ccpView;
    @BindView(R.id.editPhoneNumberView)
    AppCompatEditText editPhoneNumberView;
    @BindView(R.id.subtitle_text)
    AppCompatTextView subtitleText;
    @BindView(R.id.actionButton)
    AppCompatButton actionButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.numberViewWrapper)
    View numberViewWrapper;
    @BindView(R.id.pinViewWrapper)
    View pinViewWrapper;
    @BindView(R.id.resendViewWrapper)
    View resendViewWrapper;
    @BindView(R.id.phoneNumberTv)
    AppCompatTextView phoneNumberTv;
    @BindView(R.id.otpView)
    OtpView otpView;
    @BindView(R.id.resendTokenView)
    AppCompatTextView resendTokenView;

    /**
     * Must be set before a number is confirmed, because without a callback the dialog neither
     * reports the number nor dismisses itself.
     */
    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * Receives the confirmed number, which has a leading plus in verification mode and none in
     * payment mode.
     */
    public interface CallbackResult {
        void onConfirmAction(String phoneNumber);
    }

    private VerifyPhonePresenter presenter;
    private CallbackResult callbackResult;
    /**
     * Holds the last number that passed validation; checking the token and resending both reuse
     * it, so it is set before the code is requested.
     */
    private String phoneNumber;
    /**
     * Zero selects verification and any other value selects payment; it is read from the arguments
     * in initViews.
     */
    private int actionType;

    private CountDownTimer countDownTimer;

    /**
     * The mode is stored in the arguments rather than a field so that it is still there when the
     * framework recreates the fragment.
     */
    public static PhoneNumberVerificationDialog newInstance(int actionType) {
        PhoneNumberVerificationDialog fragment = new PhoneNumberVerificationDialog();
        Bundle args = new Bundle();
        args.putInt(AppKeys.PHONE_ACTION_OBJECT, actionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the platform title bar so that only the layout's own title text shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verify_number, container, false);
        // Fills the annotated view fields and click handlers, which stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHelpers();
        initViews();
        // Links the picker to the edit field so that its full-number and validity checks read what
        // the user typed.
        ccpView.registerCarrierNumberEditText(editPhoneNumberView);
    }

    private void initHelpers() {
        this.presenter = new VerifyPhonePresenter(this, new VerifyPhoneInteractor());
    }

    private void initViews() {
        if (getArguments() != null) {
            // With no arguments the mode keeps its default of zero, which means verification.
            this.actionType = getArguments().getInt(AppKeys.PHONE_ACTION_OBJECT, 0);
        }

        if (this.actionType == 0) {
            initVerificationView();
        } else {
            initPaymentView();
        }
    }

    private void initVerificationView() {
        // if the user phone verification is failed show error text to the user
        if (SessionManager.isUserNumberVerificationFailed()) {
            subtitleText.setText(getString(R.string.verify_phone_failed));
            subtitleText.setTextColor(Color.parseColor("#EF5350"));
        }
    }

    private void initPaymentView() {
        titleTv.setText(getString(R.string.pay_with_mpesa));
        subtitleText.setText(getString(R.string.enter_mpesa_phone_no));
    }

    private void onPhoneNumberConfirmed() {
        if (callbackResult == null) {
            return;
        }
        callbackResult.onConfirmAction(phoneNumber);
        dismiss();
    }

    private void doPhoneNumberFlow() {
        String fullNumber;

        // Example: with country code 44 selected and 7700900123 typed, verification sends
        // +447700900123 while payment passes 447700900123.
        if (this.actionType == 0) {
            fullNumber = ccpView.getFullNumberWithPlus();
        } else {
            fullNumber = ccpView.getFullNumber();
        }

        if (TextUtils.isEmpty(fullNumber)) {
            editPhoneNumberView.setError(getString(R.string.phone_number_required));
            editPhoneNumberView.requestFocus();
            return;
        }

        // This check comes after the emptiness test, so an empty field shows the required message
        // rather than the invalid one.
        if (!ccpView.isValidFullNumber()) {
            editPhoneNumberView.setError(getString(R.string.invalid_phone));
            editPhoneNumberView.requestFocus();
            return;
        }

        this.phoneNumber = fullNumber;
        // Payment mode skips the code exchange and confirms the number immediately.
        if (this.actionType == 0) {
            presenter.sendTokenToPhone(fullNumber);
        } else {
            onPhoneNumberConfirmed();
        }
    }

    private void doTokenFlow() {
        String token = otpView.getText().toString();
        if (TextUtils.isEmpty(token)) {
            showRequestError(getString(R.string.token_require));
            return;
        }

        // The code needs at least six characters; for example, 12345 is rejected with the same
        // message as an empty code.
        if (token.length() < 6) {
            showRequestError(getString(R.string.token_require));
            return;
        }

        presenter.validateCode(phoneNumber, token);
    }

    private void startCountDown() {
        // Runs for 80 seconds and ticks once a second; for example, 41,600 ms left shows 41
        // because the integer division drops the remainder.
        countDownTimer = new CountDownTimer(80000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timeRemaining = millisUntilFinished / 1000;
                resendTokenView.setText(String.format(Locale.getDefault(), getString(R.string.resend_code_format), timeRemaining));
            }

            @Override
            public void onFinish() {
                // Setting the label to the resend text is what lets resendButtonClicked go ahead.
                resendTokenView.setText(getString(R.string.resend));
            }
        }.start();
    }

    private void resetTimer() {
        if (countDownTimer != null) {
            // Cancelling stops later ticks from writing to the views after detach.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.actionButton)
    void verifyButtonClicked() {
        // The step is inferred from the label, and since only showTokenView sets the verify text,
        // a click checks the token only after a code was sent.
        if (actionButton.getText().toString().equals(getString(R.string.verify_now))) {
            doTokenFlow();
        } else {
            doPhoneNumberFlow();
        }
    }

    @OnClick(R.id.resendTokenView)
    void resendButtonClicked() {
        // While the countdown shows the remaining seconds the label differs from the resend text,
        // so taps do nothing until onFinish.
        if (!resendTokenView.getText().toString().equals(getString(R.string.resend))) {
            return;
        }
        // try to get a new token
        presenter.sendTokenToPhone(phoneNumber);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            // Hiding the button and the resend area while a request runs stops the user from
            // starting a second request.
            actionButton.setVisibility(View.GONE);
            resendViewWrapper.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            resendViewWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRequestError(String message) {
        Toasty.error(requireContext(), message,
                Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showTokenView() {
        // Each successful send, including a resend, starts a new 80-second countdown.
        startCountDown();
        phoneNumberTv.setText(phoneNumber);
        actionButton.setText(getString(R.string.verify_now));
        numberViewWrapper.setVisibility(View.GONE);
        pinViewWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeDialog() {
        // Reached after the server accepts the code; it reports the number and dismisses the
        // dialog.
        onPhoneNumberConfirmed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer and lets the presenter drop the view and dispose pending requests, so
        // late responses no longer touch this fragment.
        resetTimer();
        this.presenter.onDestroy();
    }
}
