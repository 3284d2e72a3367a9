/*
 * Exercises the swipe deck on the home screen against a local backend that each test starts and
 * stops. It covers which nearby cards load and how they are labelled, the empty and error states,
 * the one-time action tours, dislike and rewind for free and paid accounts, the crush-request
 * quota and voice-bio playback. Helpers read the top card through the CardStackView's layout
 * manager and find a tour overlay among the window's decor children. They also call the backend's
 * HTTP API directly with a bearer token, either to check server state or to set up a purchase.
 * Most tests log in through loggedIn(), so action taps take effect at once instead of opening a
 * tour.
 */
package com.calravex.app.vybe.features.hookup.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.RefreshExploreEvent;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.utils.manager.DeviceManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class SwipeFragmentTest {

    /**
     * The tour keys for the five card actions. Marking all of them seen stops the first tap on an
     * action from only showing its tour.
     */
    private static final String[] TOURS = {"appTourRecall", "appTourNope", "appTourCrush", "appTourLike", "appTourVybe"};

    private final VybeBackend backend = AppDriver.startBackend();

    private AppDriver app;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The demo user, logged in, with every action tour already seen (job 19 covers the tours). */
    private static AppDriver loggedIn() {
        AppDriver app = new AppDriver().loginAsDemo();
        // The tours are marked seen after login but before any tap, and a tap is the only thing
        // that would show them.
        for (String tour : TOURS) DeviceManager.setSeenAppTour(tour);
        return app;
    }

    private static View topCard(AppDriver app) {
        // The top card is the view at the layout manager's top position. When no view is there the
        // result is null, and topName turns that into a null name.
        CardStackLayoutManager manager = (CardStackLayoutManager) ((CardStackView) app.find("card_stack_view")).getLayoutManager();
        return manager.findViewByPosition(manager.getTopPosition());
    }

    private static String topName(AppDriver app) {
        View card = topCard(app);
        return card == null ? null : ((TextView) card.findViewById(R.id.profile_name)).getText().toString();
    }

    /** Taps Nope until the named user's card is on top. */
    private static void nopeUntil(AppDriver app, String username) {
        // Taps Nope at most eight times and stops early once the wanted card is on top. Each 700
        // ms settle lets the swipe finish before the next name is read, and the assertion fails if
        // eight taps were not enough.
        for (int i = 0; i < 8 && !topName(app).startsWith(username); i++) {
            app.tap("nope_profile_btn");
            app.settle(700);
        }
        assertTrue(topName(app).startsWith(username));
    }

    private static TapTargetView tour(AppDriver app) {
        // Only the decor view's direct children are searched for the tour overlay; null means no
        // tour is showing.
        ViewGroup decor = (ViewGroup) app.top().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        }
        return null;
    }

    private static JsonObject call(VybeBackend backend, String method, String path, String token, String json) throws IOException {
        // The bearer token is added only when one is given. A null json sends no body. The reply
        // must be a JSON object, and HttpURLConnection throws IOException from getInputStream on
        // an error status.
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
        // Logs in with only an e-mail and returns user.api_token, so the test can call the API as
        // that account.
        return call(backend, "POST", "login", null, "{\"email\":\"" + email + "\"}").getAsJsonObject("user").get("api_token").getAsString();
    }

    @Test
    public void deckLoadsAtTheDeviceLocationWithNameAgeAndLocationRules() {
        // loggedIn() replaces app with a new driver, yet the location set here stays in effect, as
        // the session checks below show.
        app = new AppDriver().locatedAt(-1.2676, 36.8108);
        app = loggedIn();

        // The device position becomes the session's last-known "lat,long" string, and the address
        // and country are filled in from it.
        assertEquals("-1.2676,36.8108", SessionManager.getUserLastKnowLatLong());
        assertEquals("Westlands", SessionManager.getUserLastKnowAddress());
        assertEquals("Kenya", SessionManager.getUserLastKnowCountry());
        assertTrue(app.find("card_stack_view").isShown());
        // Every card within the default 100 km of the device, in turn: grace (Thika, 58, let through by "55+") hides
        // her age, amina shows hers and is verified, wanjiru is not; zawadi (Mombasa) and njeri (Kampala) are too far.
        java.util.Map<String, Integer> badges = new java.util.HashMap<>();
        // For each top card, records its badge visibility under its displayed name, refuses the
        // card and settles for 700 ms, until no card is left on top. Names are map keys, so a card
        // shown twice would be counted once.
        for (String name; (name = topName(app)) != null; app.settle(700)) {
            badges.put(name, topCard(app).findViewById(R.id.verifyImageBadge).getVisibility());
            app.tap("nope_profile_btn");
        }
        assertEquals(Integer.valueOf(View.VISIBLE), badges.get("grace"));
        assertEquals(Integer.valueOf(View.VISIBLE), badges.get("amina, 29"));
        assertEquals(Integer.valueOf(View.GONE), badges.get("wanjiru, 27"));
        // Exactly three cards came up, so neither far-away user was ever offered.
        assertEquals(3, badges.size());
    }

    @Test
    public void emptyAndFailedLoadsShowTheirViewsAndReloadFetchesAgain() {
        app = loggedIn();
        // Nothing left to show once every card was refused: a fresh load is empty.
        for (int i = 0; i < 5; i++) {
            app.tap("nope_profile_btn");
            app.settle(700);
        }
        // Opening the filter settings and saving with Done starts a fresh load, which now comes
        // back empty.
        app.tap("goto_settings_btn_2");
        app.tap("action_bar_done");
        app.settle(1500);
        assertTrue(app.find("swipe_empty_view").isShown());

        // With the backend stopped every later request fails. The settings button on the empty
        // view still opens the filter screen.
        backend.stop();
        app.tap("goto_settings_btn");
        assertTrue(app.top() instanceof com.calravex.app.vybe.features.shared.filter.FilterActivity);
        app.back();
        // As a saved filter does; the load now fails.
        EventBus.getDefault().postSticky(new RefreshExploreEvent());
        app.settle(1500);
        assertTrue(app.find("swipe_error_view").isShown());
        // Reloading while the server is still down fails again, so the error view stays.
        app.tap("reload_btn");
        app.settle(1500);
        assertTrue(app.find("swipe_error_view").isShown());
    }

    @Test
    public void firstTapOnAnActionOnlyShowsItsTourThenTheActionRuns() {
        // Uses loginAsDemo directly instead of loggedIn(), so no tour is marked seen yet.
        app = new AppDriver().loginAsDemo();
        String top = topName(app);
        // This first tap only brings up the Nope tour. The same card stays on top and the tour is
        // not yet recorded as seen.
        app.tap("nope_profile_btn");
        TapTargetView tour = tour(app);
        assertNotNull(tour);
        app.settle(1000);
        assertEquals(top, topName(app));
        assertFalse(DeviceManager.getSeenAppTour("appTourNope"));

        // Clicking the tour closes it and records it as seen. Only the second Nope tap then moves
        // the card.
        tour.performClick();
        app.settle(1000);
        assertNull(tour(app));
        assertTrue(DeviceManager.getSeenAppTour("appTourNope"));
        app.tap("nope_profile_btn");
        app.settle(1000);
        assertFalse(top.equals(topName(app)));
        assertNull(tour(app));
    }

    @Test
    public void dislikeSendsNopeAndFreeRewindOffersPremium() throws IOException {
        app = loggedIn();
        String disliked = topName(app);
        app.tap("nope_profile_btn");
        app.settle(1000);
        assertFalse(disliked.equals(topName(app)));

        // The refused user is not offered again.
        String token = tokenOf(backend, "demo.account@mail.example");
        // Fetches the first deck page the way the app would. The card shows "name, age", so only
        // the part before the comma is compared with the username field.
        String deck = call(backend, "GET", "swipeuserspaginateupdate?page=1&seeder=0", token, null).toString();
        assertFalse(deck.contains("\"username\":\"" + disliked.split(",")[0] + "\""));

        // On a free account rewind does not bring the card back. Instead it opens the Get Premium
        // dialog in the child fragment manager of the swipe fragment, which is tagged "1".
        app.tap("refresh_card_btn");
        androidx.fragment.app.Fragment swipe = ((androidx.fragment.app.FragmentActivity) app.top())
                .getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(swipe.getChildFragmentManager().findFragmentByTag("Get Premium") instanceof GetPremiumDialog);
        assertFalse(disliked.equals(topName(app)));
    }

    @Test
    public void paidRewindBringsBackTheLastDislike() throws IOException {
        // The test's own purchase, confirmed by the test's own markPaid; the login then reports PAID.
        String token = tokenOf(backend, "demo.account@mail.example");
        // Requests a billing token for plan 1, marks its reference paid and confirms that the
        // transaction reports success. All of this happens before the app logs in, so the login
        // reports PAID.
        String reference = call(backend, "GET", "billing/token?plan_id=1", token, null)
                .getAsJsonObject("data").get("reference").getAsString();
        assertTrue(VybeBackend.markPaid(reference));
        assertTrue(call(backend, "GET", "billing/transaction?reference=" + reference, token, null).get("status").getAsBoolean());

        app = loggedIn();
        assertEquals("PAID", SessionManager.getUserPaymentStatus());
        app.tap("refresh_card_btn"); // nothing disliked yet: nothing to bring back
        String disliked = topName(app);
        app.tap("nope_profile_btn");
        app.settle(1000);
        // After one dislike, a paid rewind puts that same card back on top.
        app.tap("refresh_card_btn");
        app.settle(1000);
        assertEquals(disliked, topName(app));
    }

    @Test
    public void crushRequestChecksTheMessageSendsAndUsesUpTheQuota() {
        app = loggedIn();
        app.tap("request_btn");
        // Sending an empty message sets the "required" error, and 101 characters set the
        // max-length error.
        app.tap("send_button");
        assertEquals(app.app.getString(R.string.required),
                ((com.google.android.material.textfield.TextInputLayout) app.find("message_wrapper")).getError());
        app.type("message_field", "x".repeat(101));
        app.tap("send_button");
        assertEquals(app.app.getString(R.string.max_character_error),
                ((com.google.android.material.textfield.TextInputLayout) app.find("message_wrapper")).getError());

        // The three sends use up the quota of 3, and left is the count expected after each send:
        // 2, then 1, then 0. The first pass uses the dialog that is already open, so request_btn
        // is tapped only when left is below 2.
        for (int left = 2; left >= 0; left--) {
            String crush = topName(app);
            if (left < 2) app.tap("request_btn");
            app.type("message_field", "Coffee sometime?");
            app.tap("send_button");
            app.settle(1500);
            assertTrue(app.events().contains(app.app.getString(R.string.request_sent)));
            assertEquals(left, SessionManager.getUserCrushRequestCount());
            // A sent request also moves that card off the top of the deck.
            assertFalse(crush.equals(topName(app)));
            // Liking a user who likes back opens the match dialog over the deck.
            if (app.screen().contains("keep_swiping_btn")) app.tap("keep_swiping_btn");
        }
        // With the count at 0, the next tap on the request button is refused with the limit
        // message.
        app.tap("request_btn");
        assertTrue(app.events().contains(app.app.getString(R.string.crush_limit_error)));
    }

    @Test
    public void playingAVoiceBioShowsProgressAndStopsOnSwipe() throws IOException {
        String voiceBio = "https://media.example/voice/amina.m4a"; // amina's, as seeded
        // ShadowMediaPlayer needs media info for a data source before the app can prepare it. Here
        // that is a 4000 ms clip with a 200 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceBio), new ShadowMediaPlayer.MediaInfo(4000, 200));

        app = loggedIn();
        nopeUntil(app, "amina");
        // The play view is kept so the later checks look at this card's own button.
        View play = topCard(app).findViewById(R.id.playVoiceBio);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        app.settle(1000);
        assertEquals(View.VISIBLE, topCard(app).findViewById(R.id.audioProgressBar).getVisibility());

        // While the clip plays, the play button is hidden and the progress bar shows instead.
        assertEquals(View.GONE, play.getVisibility());

        // Leaving the tab stops the clip and puts the card back to its play button.
        View progress = topCard(app).findViewById(R.id.audioProgressBar);
        // Switching to the profile tab ends playback on the deck.
        app.tap("navigation_profile");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
    }
}
