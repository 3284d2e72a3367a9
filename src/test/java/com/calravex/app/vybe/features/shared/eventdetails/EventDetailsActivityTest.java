/*
 * Opens event details from the events list and checks the two kinds of ticket button. A promo
 * event grants a free ticket once: it shows a confirmation, hides the button, and the backend then
 * reports the event as claimed. A paid event's button instead leaves the app through its payment
 * link.
 */
package com.calravex.app.vybe.features.shared.eventdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** From the swipe deck's Events button, taps the named event once the ads are in the list. */
    private static AppDriver openEvent(String name) {
        // Waiting for ad_view first means the ads are in the list before the event is searched
        // for. The final settle gives the details screen time to fill in before its buttons are
        // tapped.
        AppDriver app = new AppDriver().loginAsDemo().tap("action_bar_event");
        if (!app.waitFor(() -> app.screen().contains("ad_view"))) throw new AssertionError(app.screen());
        for (int i = 0; i < 3 && !app.screen().contains(name); i++) app.swipe("eventRv", true);
        app.tap(name);
        if (!app.waitFor(() -> app.top() instanceof EventDetailsActivity)) throw new AssertionError(app.screen());
        app.settle(1000);
        return app;
    }

    @Test
    public void promoEventGivesAFreeTicketOnce() throws IOException {
        // After the OK tap the button must be GONE. The backend is then asked directly for event
        // 3, and it must answer status true.
        AppDriver app = openEvent("New Year Mixer"); // PROMO
        app.tap("getFreeButton");
        app.settle(1000);
        assertTrue(app.screen().contains("You have won a free ticket to New Year Mixer event"));
        app.tap("OkButton");
        assertEquals(View.GONE, app.top().findViewById(com.calravex.app.vybe.R.id.getFreeButton).getVisibility());
        // The request carries the session token from SessionManager, so the backend answers for
        // the logged-in demo user. A non-2xx reply makes getInputStream throw an IOException and
        // fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "checkuserevent/3").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":true"));
        }
    }

    @Test
    public void paidEventOpensItsPaymentLink() {
        AppDriver app = openEvent("Jazz Night"); // PAID
        // The event log is read once before the tap. After the tap it must contain the ticket
        // site's address.
        app.events();
        app.tap("getFreeButton");
        assertTrue(app.events().contains("https://tickets.example/"));
    }
}
