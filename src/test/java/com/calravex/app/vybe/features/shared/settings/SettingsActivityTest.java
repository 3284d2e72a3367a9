/*
 * Checks the settings screen, reached through the profile tab, by reading PreferenceManager and
 * SessionManager statics as well as views. The first test toggles switches and the theme, opens
 * each linked screen with a back step in between, shows the rating dialog and logs out; the
 * session and the dynamic shortcuts must then be gone. The second test checks that delete-account
 * cancels on one button and proceeds on the other. The third test checks that restore finds
 * nothing for a free user. After an unconfirmed card payment is marked paid on the backend,
 * restore must set the status to PAID.
 */
package com.calravex.app.vybe.features.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.features.shared.notification.NotificationActivity;
import com.calravex.app.vybe.features.shared.paymentaccount.PaymentAccountActivity;
import com.calravex.app.vybe.features.shared.referralcode.ReferralActivity;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }


    /**
     * Every test starts here: logged in as demo, with settings on top.
     */
    private static AppDriver openSettings() {
        return new AppDriver().loginAsDemo().tap("navigation_profile").tap("settings_btn");
    }

    @Test
    public void switchesAreSavedLinksOpenAndLogoutEndsTheSession() {
        AppDriver app = openSettings();
        app.tap("show_age_switch");
        assertTrue(app.events().contains("Settings saved"));
        // The saved value is the string "FALSE", not a boolean, after this one tap.
        assertEquals("FALSE", PreferenceManager.getShowMyAgePreference());
        // The starting value is read first so the check holds whichever way the switch began: one
        // tap must flip it.
        boolean vibrate = PreferenceManager.getVibratePreference();
        app.tap("vibrate_switch");
        assertNotEquals(vibrate, PreferenceManager.getVibratePreference());
        app.tap("theme_view").tap("theme_pink");
        // The pink choice is stored as theme mode 1, and the current theme becomes the pink
        // no-action-bar style.
        assertEquals(1, PreferenceManager.getUserThemeMode());
        assertEquals(R.style.AppTheme_NoActionBar_Pink, PreferenceManager.getCurrentTheme());

        assertTrue(app.tap("referral_view").top() instanceof ReferralActivity);
        // back() returns the driver, so each chained tap runs on settings again.
        assertTrue(app.back().tap("payment_account_view").top() instanceof PaymentAccountActivity);
        assertTrue(app.back().tap("notification_view").top() instanceof NotificationActivity);
        app.back().tap("rate_app_view");
        assertEquals("Enjoying Vybe? Rate us", ((TextView) app.find("dialog_rating_title")).getText().toString());

        app.tap("logout_view");
        assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity));
        assertFalse(SessionManager.isUserLogin());
        // Logging out must also remove every dynamic launcher shortcut.
        assertTrue(app.app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
    }

    @Test
    public void deleteAccountAsksFirstThenLogsOut() {
        // button2 and button1 are the platform ids of an AlertDialog's negative and positive
        // buttons.
        AppDriver app = openSettings().tap("delete_account_view").tap("button2"); // cancel
        assertTrue(app.top() instanceof SettingsActivity);
        app.tap("delete_account_view").tap("button1");
        assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity));
        assertFalse(SessionManager.isUserLogin());
    }

    @Test
    public void restoreFindsOnlyAPaidPurchase() {
        AppDriver app = openSettings().tap("restore_purchase_view");
        // The demo account has no confirmed purchase, so restore leaves the status FREE.
        assertTrue(app.events().contains("No confirmed purchase"));
        assertEquals("FREE", SessionManager.getUserPaymentStatus());

        // paid elsewhere: a card payment that the app saw unconfirmed, later confirmed by the provider
        app.back().tap("subscriptionView").tap("continue_button")
                .type("cardNumberTextBox", "4084084084084081").type("cardMonthViewTextBox", "03")
                .type("cardYearViewTextBox", "30").type("cardCVVViewTextBox", "408").tap("payNowButton");
        // The three seconds give the card payment time to come back unconfirmed before its message
        // is checked.
        app.settle(3000);
        assertTrue(app.events().contains("Payment not confirmed yet"));
        // markPaid is static and gets the reference of the last payment the backend received; its
        // true result is asserted.
        assertTrue(VybeBackend.markPaid(backend.lastPaymentReference()));

        // Back from checkout lands on the profile, so settings is opened again for the second
        // restore.
        app.back().tap("settings_btn").tap("restore_purchase_view");
        assertTrue(app.waitFor(() -> "PAID".equals(SessionManager.getUserPaymentStatus())));
        assertEquals("Purchase restored", ((TextView) app.find("alertTitle")).getText().toString());
        // button1 closes the restored dialog, and back shows the profile with its payment status.
        app.tap("button1").back();
        assertEquals("Premium", ((TextView) app.find("paymentStatusView")).getText().toString());
    }
}
