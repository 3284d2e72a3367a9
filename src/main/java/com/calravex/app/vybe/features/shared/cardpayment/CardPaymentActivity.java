/*
 * Takes payment for the billing item passed in the intent, by card or, in M-Pesa countries, with a
 * phone number. A card payment runs in a fixed order: the form is checked field by field, then
 * Paystack's Card validates the details and the card is kept in a field. The presenter is then
 * asked to initiate a transaction, and the access code it returns through processGateWayPayment is
 * charged with the kept card and the session email. The successful charge's reference goes back to
 * the presenter for verification, and showPaymentVerifiedView closes the screen. Text watchers
 * reformat the card number and clamp the expiry month and year while typing, and AppsFlyer events
 * record checkout and subscription.
 */
package com.calravex.app.vybe.features.shared.cardpayment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.cardpayment.dialog.InitializePaymentDialog;
import com.calravex.app.vybe.features.shared.phoneverification.PhoneNumberVerificationDialog;
import com.calravex.app.vybe.model.app.AccessCode;
import com.calravex.app.vybe.model.app.BillingItem;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.app.CurrencyUtils;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class CardPaymentActivity extends BaseActivity implements CardPaymentView {
    @BindView(R.id.amountPayableTextView)
    AppCompatTextView amountPayableTextView;
    @BindView(R.id.planTextView)
    AppCompatTextView planTextView;
    @BindView(R.id.durationTextView)
    AppCompatTextView durationTextView;
    @BindView(R.id.cardNumberTextBox)
    ExtendedEditText cardNumberTextBox;
    @BindView(R.id.cardNumberView)
    TextFieldBoxes cardNumberView;
    @BindView(R.id.cardMonthView)
    TextFieldBoxes cardMonthView;
    @BindView(R.id.cardMonthViewTextBox)
    ExtendedEditText cardMonthViewTextBox;
    @BindView(R.id.cardYearView)
    TextFieldBoxes cardYearView;
    @BindView(R.id.cardYearViewTextBox)
    ExtendedEditText cardYearViewTextBox;
    @BindView(R.id.cardCVVView)
    TextFieldBoxes cardCVVView;
    @BindView(R.id.cardCVVViewTextBox)
    ExtendedEditText cardCVVViewTextBox;
    @BindView(R.id.payMpesaButton)
    View payMpesaButton;

    /**
     * Set only after doCheckCardDetails has validated the details, and read by doChargeCard once
     * the access code arrives.
     */
    private Card card;
    /**
     * Read from the intent extra and may be null; initViews and logAppFlyerEvents then return
     * early.
     */
    private BillingItem billingItem;
    private CustomProgressDialog customProgressDialog;
    private CardPaymentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_payment);
        // The billing item has to be read before initViews uses it, and initHelpers has to run
        // before anything touches the presenter or the progress dialog.
        getDataFromBundle();
        initHelpers();
        initWatchers();
        initViews();
        initMpesaView();
        logAppFlyerCheckoutEvents();
    }


    private void initMpesaView() {
        // Outside M-Pesa countries the button stays in the layout but cannot be pressed.
        if (!CommonUtils.isMpesaCountry(this)) {
            //Dim and disable the component
            payMpesaButton.setAlpha(0.1f);
            payMpesaButton.setEnabled(false);
        }
    }

    private void getDataFromBundle() {
        billingItem = getIntent().getParcelableExtra(AppKeys.BILLING_OBJECT);
    }

    private void initHelpers() {
        presenter = new CardPaymentPresenter(this, new CardPaymentInteractor());
        customProgressDialog = new CustomProgressDialog(this);
    }

    private void initWatchers() {
        cardNumberTextBox.addTextChangedListener(cardWatcher);
        // The month and year boxes share one watcher class; each instance keeps its own box, so
        // afterTextChanged can tell them apart by view id.
        cardMonthViewTextBox.addTextChangedListener(new ExpiryWatcher(cardMonthViewTextBox));
        cardYearViewTextBox.addTextChangedListener(new ExpiryWatcher(cardYearViewTextBox));
    }

    private void initViews() {
        if (billingItem == null) return;
        String priceSymbol = CurrencyUtils.getPriceCurrencySymbol("");
        String amount = billingItem.getAmount();
        // In an M-Pesa country the default symbol and amount are replaced by the KES symbol and
        // the shilling amount.
        if (CommonUtils.isMpesaCountry(this)) {
            priceSymbol = CurrencyUtils.getPriceCurrencySymbol("KES");
            amount = billingItem.getAmountShillings();
        }
        double amountValue = CurrencyUtils.convertStringAmount(amount);
        // The M-Pesa form puts the symbol after the number; the other form puts it before.
        String amountText = CommonUtils.isMpesaCountry(this)
                ? String.format("%s%s", CurrencyUtils.parseDoubleAmount(amountValue), priceSymbol) :
                String.format("%s%s", priceSymbol, CurrencyUtils.parseDoubleAmount(amountValue));
        amountPayableTextView.setText(amountText);
        // The quantity string picks the plural form for noOfMonths, say 1 or 3, but takes no
        // format arguments, so the number itself is added by the format below.
        int noOfMonths = CommonUtils.getNoOfMonths(billingItem.getDays());
        String months = getResources().getQuantityString(R.plurals.numberOfMonths,
                noOfMonths);
        planTextView.setText(billingItem.getName());
        durationTextView.setText(String.format(Locale.getDefault(), "%d %s", noOfMonths, months));
    }

    private void doCheckCardDetails(String cardNumber, String month, String year, String cardCvv) {
        Card card = new Card(cardNumber, Integer.parseInt(month), Integer.parseInt(year), cardCvv);
        // Card validity is checked before the network, so an invalid card is reported even when
        // offline.
        if (!card.isValid()) {
            showErrorMessageToast(getString(R.string.card_invalid));
        } else if (ServerUtils.isNetworkUnavailable(this)) {
            showErrorMessageToast(getString(R.string.no_network_connection));
        } else {
            // The card is stored before the transaction starts, because the charge step later
            // receives only the access code.
            this.card = card;
            presenter.initiateTransaction(billingItem.getId());
        }
    }

    private void doChargeCard(AccessCode accessCode) {
        // Both the access code and the reference must be present; if either is missing, the same
        // failure toast appears and no charge is made.
        if (TextUtils.isEmpty(accessCode.getAccess())) {
            showErrorMessageToast(getString(R.string.transaction_process_failed));
        } else if (TextUtils.isEmpty(accessCode.getReference())) {
            showErrorMessageToast(getString(R.string.transaction_process_failed));
        } else {
            Charge charge = new Charge();
            charge.setCard(card);
            charge.setAccessCode(accessCode.getAccess());
            charge.setEmail(SessionManager.getUserEmail());
            // Progress is shown before charging. onError hides it, while the success path leaves
            // it in place through verification.
            showProgress(true);
            PaystackSdk.chargeCard(this, charge, new Paystack.TransactionCallback() {
                @Override
                public void onSuccess(Transaction transaction) {
                    //After successful charge verify the payment.
                    presenter.verifyPayment(transaction.getReference());
                }

                @Override
                public void beforeValidate(Transaction transaction) {

                }

                @Override
                public void onError(Throwable error, Transaction transaction) {
                    showProgress(false);
                    showErrorDialog(error.getLocalizedMessage());
                }

                @Override
                public void showLoading(Boolean show) {

                }
            });
        }
    }

    private void doProcessMpesaPayment(String phoneNumber) {
        // The phone number comes from the verification dialog's callback set in
        // onPayMpesaButtonClicked.
        presenter.getMpesaLink(billingItem.getId(), phoneNumber);
    }

    public void logAppFlyerCheckoutEvents() {
        // Runs from onCreate, so a recreated activity logs the checkout again.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_customer_user_id", SessionManager.getUserId());
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_initiated_checkout", eventValue);
    }

    @OnClick(R.id.backButtonView)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.payMpesaButton)
    void onPayMpesaButtonClicked() {
        PhoneNumberVerificationDialog phoneNumberVerificationDialog = PhoneNumberVerificationDialog
                .newInstance(1);
        phoneNumberVerificationDialog.setOnCallbackResult(this::doProcessMpesaPayment);
        // The dialog is added as a fragment over android.R.id.content and placed on the back
        // stack, so the back button removes it before leaving this screen.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, phoneNumberVerificationDialog)
                .addToBackStack(null).commit();
    }


    @OnClick(R.id.payNowButton)
    void onPayNowButtonClicked() {
        String cardNumberValue = cardNumberTextBox.getText().toString().trim();
        String cardCvvValue = cardCVVViewTextBox.getText().toString().trim();
        String cardMonthValue = cardMonthViewTextBox.getText().toString().trim();
        String cardYearValue = cardYearViewTextBox.getText().toString().trim();

        // The checks run in order and stop at the first failure, which marks only that field. The
        // number is the box's text as the card watcher left it.
        if (TextUtils.isEmpty(cardNumberValue)) {
            cardNumberView.setError(getString(R.string.empty_card_number), true);
        } else if (CommonUtils.inputShort(cardNumberValue, 16)) {
            cardNumberView.setError(getString(R.string.invalid_card_number), true);
        } else if (TextUtils.isEmpty(cardMonthValue)) {
            cardMonthView.setError(getString(R.string.required), true);
        } else if (TextUtils.isEmpty(cardYearValue)) {
            cardYearView.setError(getString(R.string.required), true);
        } else if (TextUtils.isEmpty(cardCvvValue)) {
            cardCVVView.setError(getString(R.string.required), true);
        } else if (CommonUtils.inputShort(cardCvvValue, 3)) {
            cardCVVView.setError(getString(R.string.invalid), true);
        } else {
            doCheckCardDetails(cardNumberValue, cardMonthValue, cardYearValue, cardCvvValue);
        }
    }

    /**
     * Clamps the expiry month and year as they are typed and moves focus on once a box has two
     * digits.
     */
    private class ExpiryWatcher implements android.text.TextWatcher {
        private final ExtendedEditText editText;

        ExpiryWatcher(ExtendedEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty or non-numeric text fails to parse and is caught, so clearing a box
                // changes nothing.
                int inputInt = Integer.parseInt(s.toString());
                int length = s.length();
                switch (editText.getId()) {
                    case R.id.cardMonthViewTextBox:
                        checkCardMonth(length, inputInt);
                        break;
                    case R.id.cardYearViewTextBox:
                        checkCardYear(length, inputInt);
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }

        private void checkCardMonth(int length, int inputInt) {
            // A single digit above 1 cannot start a two-digit month, so 5 becomes 05, while 0 and
            // 1 wait for the next digit. setText re-enters this watcher with two digits, and that
            // pass moves focus to the year box.
            if (length == 1) {
                if (inputInt > 1) {
                    setText("0" + inputInt);
                }
            } else {
                // Two digits above 12 clamp to 12, so 19 becomes 12.
                if (inputInt > 12) {
                    setText("12");
                }
                cardYearView.requestFocus();
            }
        }

        private void checkCardYear(int length, int inputInt) {
            // Last two digits of the current year
            int currentYear = Integer.parseInt((Calendar.getInstance().get(Calendar.YEAR) + "").substring(2));
            if (length == 1) {
                // A first digit below the first digit of currentYear is raised to it; with
                // currentYear 47, typing 3 gives 4 and typing 5 stays.
                int value = Integer.parseInt(String.valueOf(currentYear).substring(0, length));
                if (inputInt < value) {
                    setText(value + "");
                }
            } else {
                // A complete year before the current one is raised to it, so 41 becomes 47 when
                // currentYear is 47, and focus then moves to the CVV box.
                if (inputInt < currentYear) {
                    setText(currentYear + "");
                }
                cardCVVView.requestFocus();
            }
        }

        private void setText(String value) {
            editText.setText(value);
            // Setting the text resets the cursor, so it is moved to the end of the new value.
            editText.setSelection(editText.getText()
                    .toString()
                    .trim()
                    .length());
        }
    }

    private final TextWatcher cardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String allText = s.toString();
            // Formatting starts at four characters and groups in fours.
            if (allText.length() >= 4) {
                String finalText = CommonUtils.formatForViewing(allText, 4);
                if (!allText.equalsIgnoreCase(finalText)) {
                    // The watcher is detached while the formatted text is written back; otherwise
                    // setText would call afterTextChanged again from inside itself.
                    cardNumberTextBox.removeTextChangedListener(cardWatcher);
                    cardNumberTextBox.setText(finalText);
                    cardNumberTextBox.setSelection(finalText.length());
                    cardNumberTextBox.addTextChangedListener(cardWatcher);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The card watcher is a field kept for the activity's whole life, so it is detached here,
        // and presenter.destroy runs before super.onDestroy.
        cardNumberTextBox.removeTextChangedListener(cardWatcher);
        presenter.destroy();
        super.onDestroy();
    }


    @Override
    public void showProgress(boolean showProgress) {
        if (showProgress) {
            customProgressDialog.showDialog();
        } else {
            customProgressDialog.hideDialog();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        // Errors reach the user as a toast, not a dialog.
        showErrorMessageToast(message);
    }

    @Override
    public void processGateWayPayment(AccessCode accessCode) {
        doChargeCard(accessCode);
    }

    @Override
    public void showPaymentVerifiedView() {
        showSuccessMessageToast(getString(R.string.purchase_success_message));
        // After the success toast, onBackPressed leaves the payment screen.
        onBackPressed();
    }

    @Override
    public void openMpesaMessage() {
        new InitializePaymentDialog(this).showDialog();
    }

    @Override
    public void logAppFlyerEvents() {
        if (this.billingItem == null) {
            return;
        }
        // Revenue follows the same choice as initViews: NGN with the default amount, or KES with
        // the shilling amount in an M-Pesa country.
        String amount = this.billingItem.getAmount();
        String currency = "NGN";
        if (CommonUtils.isMpesaCountry(this)) {
            amount = this.billingItem.getAmountShillings();
            currency = "KES";
        }
        double revenue = CurrencyUtils.convertStringAmount(amount);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_plan_id", this.billingItem.getId());
        eventValue.put("af_currency", currency);
        eventValue.put("af_revenue", revenue);
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_subscribe", eventValue);
    }
}
