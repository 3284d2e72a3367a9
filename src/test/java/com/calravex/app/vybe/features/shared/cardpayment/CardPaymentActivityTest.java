/*
 * Walks the premium checkout from the profile tab. It checks the card form's validation and that a
 * payment counts only once the backend marks its reference paid. It also follows the phone-payment
 * path with a Kenyan SIM. errorOf finds a field's error line by searching its frame depth first
 * for a shown TextView that is not an EditText. Each test has its own backend, stopped afterwards.
 */
package com.calravex.app.vybe.features.shared.cardpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }


    private static AppDriver openCheckout(AppDriver app) {
        // Logs in, opens the subscription view from the profile tab and continues to the payment
        // screen.
        return app.loginAsDemo().tap("navigation_profile").tap("subscriptionView").tap("continue_button");
    }

    /** The error line a framed field shows under its box ("" when none). */
    private static String errorOf(AppDriver app, String boxId) {
        return errorIn(app.find(boxId));
    }

    private static String errorIn(View v) {
        // A plain TextView counts as the error line, and only while it is shown. EditTexts are
        // skipped so typed input is never read as an error. The search stops at the first
        // non-empty text, and "" means no error was found.
        if (v instanceof TextView && !(v instanceof EditText)) return v.isShown() ? ((TextView) v).getText().toString() : "";
        String found = "";
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount() && found.isEmpty(); i++) found = errorIn(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    private static AppDriver fillCard(AppDriver app, String number, String month, String year, String cvv) {
        return app.type("cardNumberTextBox", number).type("cardMonthViewTextBox", month)
                .type("cardYearViewTextBox", year).type("cardCVVViewTextBox", cvv).tap("payNowButton");
    }

    @Test
    public void cardIsCheckedThenUnpaidUntilThePaymentIsMarkedPaid() {
        AppDriver app = openCheckout(new AppDriver());
        assertFalse(app.find("payMpesaButton").isEnabled()); // no Kenyan or Tanzanian SIM

        app.tap("payNowButton");
        // The problems surface one field at a time: no number, then a too-short number, then a
        // missing month, then a bad CVV.
        assertEquals("Enter the card number", errorOf(app, "cardNumberView"));
        fillCard(app, "4084 0840", "", "", "");
        assertEquals("Invalid card number", errorOf(app, "cardNumberView"));
        fillCard(app, "4084084084084081", "", "", "");
        assertEquals("Required", errorOf(app, "cardMonthView"));
        fillCard(app, "4084084084084081", "3", "30", "40");
        // A month typed as "3" is shown padded to "03", and the two-digit CVV "40" is rejected.
        assertEquals("03", ((EditText) app.find("cardMonthViewTextBox")).getText().toString());
        assertEquals("Invalid", errorOf(app, "cardCVVView"));
        app.events();
        fillCard(app, "4084084084084082", "3", "30", "408"); // fails the Luhn check
        assertTrue(app.events().contains("The card details are not valid."));
        // A card that fails the check never reaches the backend, so no payment reference exists
        // yet.
        assertEquals(null, backend.lastPaymentReference());

        // A valid card starts a payment, but nothing has marked it paid. The app reports it as not
        // confirmed and the status stays FREE.
        fillCard(app, "4084084084084081", "3", "30", "408");
        app.settle(3000);
        assertTrue(app.events().contains("Payment not confirmed yet"));
        assertEquals("FREE", SessionManager.getUserPaymentStatus());

        // Paying again must create a new reference. The test waits until it differs from the
        // unpaid one, then marks it paid. The app then returns to the home, welcomes the user and
        // shows Premium.
        String unpaid = backend.lastPaymentReference();
        app.tap("payNowButton");
        assertTrue(app.waitFor(() -> !unpaid.equals(backend.lastPaymentReference())));
        assertTrue(VybeBackend.markPaid(backend.lastPaymentReference()));
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        assertTrue(app.events().contains("Welcome to Premium!"));
        assertEquals("PAID", SessionManager.getUserPaymentStatus());
        assertEquals("Premium", ((TextView) app.find("paymentStatusView")).getText().toString());
    }

    @Test
    public void mpesaInKenyaTakesAPhoneNumberAndAsksToCheckThePhone() {
        AppDriver app = new AppDriver();
        // A Kenyan SIM enables the phone payment and shows the amount in Ksh.
        shadowOf(app.app.getSystemService(TelephonyManager.class)).setSimCountryIso("ke");
        openCheckout(app);
        assertTrue(((TextView) app.find("amountPayableTextView")).getText().toString().endsWith("Ksh"));

        // Two digits are rejected as an invalid phone number. The nine-digit local number then
        // starts a payment on the backend.
        app.tap("payMpesaButton").type("editPhoneNumberView", "12").tap("actionButton");
        assertEquals("Invalid phone number", ((EditText) app.find("editPhoneNumberView")).getError().toString());
        app.type("editPhoneNumberView", "712345678").tap("actionButton");
        assertTrue(app.waitFor(() -> backend.lastPaymentReference() != null));
        app.settle(500);
        assertNotNull(app.find("bt_close")); // "check your phone"
        // Nothing marked the new reference paid, so the status must not have become PAID.
        assertNotEquals("PAID", SessionManager.getUserPaymentStatus());
    }
}
