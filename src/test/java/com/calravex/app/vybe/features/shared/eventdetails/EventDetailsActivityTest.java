package com.calravex.app.vybe.features.shared.eventdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    /** From the swipe deck's Events button, taps the event at this list position. */
    private static AppDriver openEvent(int position) {
        AppDriver app = new AppDriver().loginAsDemo().tap("action_bar_event");
        app.settle(1500);
        RecyclerView list = (RecyclerView) app.find("eventRv");
        list.scrollToPosition(position);
        app.settle(300);
        list.getLayoutManager().findViewByPosition(position).performClick();
        if (!app.waitFor(() -> app.top() instanceof EventDetailsActivity)) throw new AssertionError(app.screen());
        app.settle(1000);
        return app;
    }

    @Test
    public void promoEventGivesAFreeTicketOnce() throws IOException {
        AppDriver app = openEvent(2); // New Year Mixer, PROMO
        app.tap("getFreeButton");
        app.settle(1000);
        assertTrue(app.screen().contains("You have won a free ticket to New Year Mixer event"));
        app.tap("OkButton");
        assertEquals(View.GONE, app.top().findViewById(com.calravex.app.vybe.R.id.getFreeButton).getVisibility());
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "checkuserevent/3").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":true"));
        }
    }

    @Test
    public void paidEventOpensItsPaymentLink() {
        AppDriver app = openEvent(1); // Jazz Night, PAID
        app.events();
        app.tap("getFreeButton");
        assertTrue(app.events().contains("https://tickets.example/"));
    }
}
