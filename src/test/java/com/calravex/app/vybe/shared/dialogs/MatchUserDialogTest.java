/*
 * Checks both ways MatchUserDialog appears. The first test skips cards until amina is on top and
 * likes her; the mutual-like dialog appears, and send message must open a new ChatActivity whose
 * conversation id is also stored on amina's matches. The second test adds an accelerometer shadow.
 * Vybing with nobody else gives the server's message and removes the listener, and toggling
 * vybe_btn adds and removes it. After zawadi starts vybing through the API, a shake must show the
 * match dialog and vibrate, and keep swiping must dismiss it. call and tokenOf reach the backend
 * over HTTP as other users.
 */
package com.calravex.app.vybe.shared.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class MatchUserDialogTest {

    private final VybeBackend backend = AppDriver.startBackend();

    /**
     * Set at the start of each test.
     */
    private AppDriver app;

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static AppDriver loggedIn() {
        AppDriver app = new AppDriver().loginAsDemo();
        // The three app-tour keys are marked seen before the deck is used.
        for (String tour : new String[]{"appTourNope", "appTourLike", "appTourVybe"}) DeviceManager.setSeenAppTour(tour);
        return app;
    }

    private static String topName(AppDriver app) {
        CardStackLayoutManager manager = (CardStackLayoutManager) ((CardStackView) app.find("card_stack_view")).getLayoutManager();
        // getTopPosition gives the adapter position of the top card, and its view supplies the
        // shown name.
        View card = manager.findViewByPosition(manager.getTopPosition());
        return ((TextView) card.findViewById(R.id.profile_name)).getText().toString();
    }

    /**
     * Adds a bearer header only with a token and writes a JSON body only when one is given. The
     * body must be written before the response is read. HttpURLConnection throws IOException on an
     * error status, so a failed call fails the test.
     */
    private static JsonObject call(VybeBackend backend, String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String tokenOf(VybeBackend backend, String email) throws IOException {
        // Logs in with an email alone and takes the token from user.api_token.
        return call(backend, "POST", "login", null, "{\"email\":\"" + email + "\"}").getAsJsonObject("user").get("api_token").getAsString();
    }

    /** Opens the Vybe dialog, starts vybing and shakes the phone through the sensor shadow. */
    private static void vybeAndShake(AppDriver app) {
        app.tap("vybe_action_btn");
        app.tap("vybe_btn");
        app.shake().settle(4000);
    }

    @Test
    public void likingAUserWhoLikesBackShowsTheMatchAndSendMessageOpensANewChat() throws IOException {
        app = loggedIn();
        // At most six nope taps, stopping early once amina is on top; if she never comes up, the
        // like goes to whoever is on top and the dialog check fails.
        for (int i = 0; i < 6 && !topName(app).startsWith("amina"); i++) {
            app.tap("nope_profile_btn");
            app.settle(700);
        }
        app.tap("like_profile_btn");
        app.settle(1500);
        assertEquals("You and amina liked each other!", ((TextView) app.find("subtitle_text_view")).getText().toString());

        app.tap("send_message_btn");
        assertTrue(app.top() instanceof ChatActivity);
        Intent chat = app.top().getIntent();
        assertEquals("NEW_CONVERSATION", chat.getStringExtra(AppKeys.CONVERSATION_CHAT_TYPE));
        assertEquals("fb-amina-2", chat.getStringExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID));
        String conversation = chat.getStringExtra(AppKeys.CONVERSATION_UID);
        // The conversation id is the failure message.
        assertTrue(conversation, conversation.startsWith("2-1-"));
        // The new id is stored on the match for both users.
        String matches = call(backend, "GET", "getmatcheduserspaginate?page=1", tokenOf(backend, "amina@mail.example"), null).toString();
        assertTrue(matches, matches.contains(conversation));
    }

    @Test
    public void shakingWhileAnotherUserVybesMatchesAndVibratesOtherwiseTheServerSaysNobody() throws IOException {
        app = loggedIn();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.app.getSystemService(Context.SENSOR_SERVICE));
        // With an accelerometer present, the app can register a listener that the counts below
        // track.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        // Nobody else vybing: startvibe finds no one, endvibe after 3 s tells why.
        vybeAndShake(app);
        assertTrue(app.events().contains("Nobody vybed with you this time"));
        // After a vybe with no match, no sensor listener may remain.
        assertEquals(0, sensors.getListeners().size());

        // Cancel vybe stops listening.
        app.tap("vybe_action_btn");
        app.tap("vybe_btn");
        // The first tap starts listening and the second stops it.
        assertEquals(1, sensors.getListeners().size());
        app.tap("vybe_btn");
        assertEquals(0, sensors.getListeners().size());
        app.tap("cancel_button");

        // zawadi starts vybing through the API before demo shakes.
        call(backend, "POST", "startvibe/4", tokenOf(backend, "zawadi@mail.example"), null);
        vybeAndShake(app);
        assertEquals("You and zawadi vybed with each other!", ((TextView) app.find("subtitle_text_view")).getText().toString());
        // A positive duration shows the vibrator was called.
        assertTrue(shadowOf((Vibrator) app.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        app.tap("keep_swiping_btn");
        assertTrue(app.top() instanceof SwipeMainActivity);
        // keep_swiping_btn is gone from the screen text, so the dialog is closed.
        assertFalse(app.screen().contains("keep_swiping_btn"));
    }
}
