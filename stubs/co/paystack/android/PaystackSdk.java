// Stand-in for Paystack's Android SDK (in place of co.paystack.android:paystack): a real charge goes to
// Paystack's servers, which no run here may reach. The charge is answered after the time a card network
// takes, as a successful charge of the transaction the access code belongs to; whether it was paid is
// then up to the backend's verification (the backend stand-in answers unpaid unless a test marks it paid).
package co.paystack.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.paystack.android.model.Charge;

public final class PaystackSdk {

    /** How long the stand-in's card network takes to answer a charge. */
    static final long CHARGE_MILLIS = 2000;

    private static boolean initialized;

    private PaystackSdk() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * The backend stand-in issues access codes of the form "AC-" + reference, so the transaction's
     * reference is read back from the code, as Paystack reads it from its own records.
     */
    public static void chargeCard(Activity activity, Charge charge, Paystack.TransactionCallback callback) {
        if (!initialized) throw new IllegalStateException("Paystack SDK has not been initialized.");
        Transaction transaction = new Transaction();
        callback.showLoading(true);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            callback.showLoading(false);
            String access = charge.getAccessCode();
            if (charge.getCard() == null || !charge.getCard().isValid()) {
                callback.onError(new IllegalArgumentException("Invalid card details"), transaction);
            } else if (access == null || !access.startsWith("AC-")) {
                callback.onError(new IllegalStateException("Invalid access code"), transaction);
            } else {
                transaction.reference = access.substring(3);
                callback.onSuccess(transaction);
            }
        }, CHARGE_MILLIS);
    }
}
