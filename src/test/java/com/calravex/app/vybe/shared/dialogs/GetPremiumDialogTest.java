/*
 * Checks that the plan dialog, opened from the profile's subscription view, passes the chosen plan
 * to CardPaymentActivity. Continuing with the default opens Quarterly. Picking payment_option_1
 * opens Monthly for 1 month at ₦2.99, the same amount the dialog lists first.
 */
package com.calravex.app.vybe.shared.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.shared.cardpayment.CardPaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class GetPremiumDialogTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }


    /**
     * Casts whatever find returns, so the id must name a TextView.
     */
    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void theChosenPlanOpensTheCheckoutForThatPlan() {
        AppDriver app = new AppDriver().loginAsDemo().tap("navigation_profile").tap("subscriptionView");
        assertEquals("₦2.99", text(app, "amountText1"));
        app.tap("continue_button"); // plan 2 is preselected
        assertTrue(app.top() instanceof CardPaymentActivity);
        assertEquals("Quarterly", text(app, "planTextView"));

        // back returns to the profile, where the dialog is opened again to pick the first option.
        app.back().tap("subscriptionView").tap("payment_option_1").tap("continue_button");
        assertEquals("Monthly", text(app, "planTextView"));
        assertEquals("1 month", text(app, "durationTextView"));
        assertEquals("₦2.99", text(app, "amountPayableTextView"));
    }
}
