/*
 * Checks that a paid user can choose a specific place on the map as the discovery filter, and that
 * the place sticks. The test buys a plan through the HTTP API and confirms the payment with
 * markPaid. It then logs in at fixed coordinates and opens filter, location and the map. It leaves
 * once without confirming, then picks a place by two synthetic taps and saves. The saved settings
 * and the one-card deck must reflect the picked place and not the phone's later position. call is
 * the shared HTTP helper for the login, billing and settings requests.
 */
package com.calravex.app.vybe.features.shared.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.filter.FilterActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class MapsLocationActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();
    /**
     * Assigned inside the test, after the purchase, so login already sees the PAID status.
     */
    private AppDriver app;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Sends a GET by default, or a POST with a JSON body when json is non-null. The bearer header
     * is added only when a token is given. The response body must be a JSON object, and a non-2xx
     * status makes getInputStream throw an IOException.
     */
    private JsonObject call(String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A finger tap on the map view, dx/dy pixels from its centre. */
    private static void tapMap(AppDriver app, float dx, float dy) {
        View map = app.find("map");
        long t = SystemClock.uptimeMillis();
        // Offsets are measured from the view's centre, so on a 400 x 600 map, dx 20 and dy 20 give
        // (220, 320).
        float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f + dy;
        // Down and up carry the same timestamp and position, which makes a zero-length tap with no
        // drag.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(1000);
    }

    @Test
    public void paidUserPicksASpecificLocationOnTheMapForTheFilter() throws IOException {
        // The test's own purchase, confirmed by the test's own markPaid; the login then reports PAID.
        String token = call("login", null, "{\"email\":\"demo.account@mail.example\"}")
                .getAsJsonObject("user").get("api_token").getAsString();
        // Creates a billing reference for plan 1, which markPaid then confirms on the backend
        // side.
        String reference = call("billing/token?plan_id=1", token, null).getAsJsonObject("data").get("reference").getAsString();
        assertTrue(VybeBackend.markPaid(reference));
        // The transaction must now report success, otherwise the login below would not return
        // PAID.
        assertTrue(call("billing/transaction?reference=" + reference, token, null).get("status").getAsBoolean());
        // These coordinates become the last known location that the map opens at.
        app = new AppDriver().locatedAt(-4.0435, 39.6682);
        app.loginAsDemo();
        assertEquals("PAID", SessionManager.getUserPaymentStatus());
        // The deck is looked up now, on the main screen, so the final waitFor can check it after
        // the filter closes.
        CardStackView deck = (CardStackView) app.find("card_stack_view");

        app.tap("action_bar_filter");
        app.tap("location_view");
        app.tap("specificLocationView");
        assertTrue(app.top() instanceof MapsLocationActivity);
        // Back without confirming: the filter keeps its location.
        app.back();
        // After backing out, the filter still shows the around-me text.
        assertEquals(app.app.getString(R.string.around_me), ((TextView) app.find("location_text_view")).getText().toString());

        app.tap("location_view");
        app.tap("specificLocationView");
        // The map opens at the last known location; a tap there is labelled by user/address.
        tapMap(app, 20, 20);
        assertEquals("Mombasa", ((TextView) app.find("searchQueryView")).getText().toString());
        // The map centres on the new marker; tapping the marker asks for confirmation.
        tapMap(app, 0, 0);
        assertEquals("Show people in Mombasa?", ((TextView) app.find("descriptionTextView")).getText().toString());
        app.tap("confirmationButton");
        assertTrue(app.top() instanceof FilterActivity);
        assertEquals(app.app.getString(R.string.specific_location), ((TextView) app.find("location_text_view")).getText().toString());
        assertEquals("Mombasa", ((TextView) app.find("user_current_location")).getText().toString());

        // The phone has since moved to Westlands: the deck still looks around Mombasa, where zawadi is.
        SessionManager.setUserLastKnowLatLong("-1.2676,36.8108");
        app.tap("action_bar_done");
        // Exactly one card in the deck shows the search used the picked place.
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity && deck.isShown()
                && deck.getAdapter().getItemCount() == 1));
        JsonObject saved = call("getsettings", token, null).getAsJsonObject("settings");
        assertEquals("SPECIFIC", saved.get("location_pref").getAsString());
        assertEquals("Mombasa", saved.get("location").getAsString());
        // Tolerance 0.01, so the stored latitude must fall between -4.05 and -4.03. The tapped
        // point sits near the starting -4.0435.
        assertEquals(-4.04, Double.parseDouble(saved.get("latitude").getAsString()), 0.01);
    }
}
