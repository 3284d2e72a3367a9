/*
 * Checks the saved-card list under settings. The card must show masked, and deleting it after the
 * confirmation dialog must leave the list empty both right away and after reopening. The reopen
 * shows that the server no longer returns the card.
 */
package com.calravex.app.vybe.features.shared.paymentaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class PaymentAccountActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }


    @Test
    public void savedCardIsListedAndDeletedAfterConfirming() {
        AppDriver app = new AppDriver().loginAsDemo().tap("navigation_profile").tap("settings_btn")
                .tap("payment_account_view");
        // The card is shown only as its last four digits after four dots.
        assertEquals("•••• 4081", ((TextView) app.find("cardNumber")).getText().toString());

        // button1 is Android's id for the positive button of an alert dialog, so this confirms the
        // delete.
        app.tap("deleteCardBtn").tap("button1");
        // The test expects userCardsEv to become visible once the card is gone. waitFor covers the
        // asynchronous delete call.
        assertTrue(app.waitFor(() -> app.top().findViewById(com.calravex.app.vybe.R.id.userCardsEv).getVisibility() == View.VISIBLE));

        app.back().tap("payment_account_view"); // the server no longer has it
        assertTrue(app.waitFor(() -> app.top().findViewById(com.calravex.app.vybe.R.id.userCardsEv).getVisibility() == View.VISIBLE));
    }
}
