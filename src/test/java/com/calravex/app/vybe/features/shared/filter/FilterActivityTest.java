/*
 * Exercises the filter screen from the swipe deck's toolbar. The tests cover gender and verified
 * switches, the location choices behind the Premium dialog, and the error path when settings
 * cannot be loaded. settings() reads the server's copy of the demo user's settings through its own
 * login, so each check compares the screen, the server and the local preferences. A save that
 * passes validation returns to SwipeMainActivity, where the deck reloads and its card count shows
 * which filters took effect.
 */
package com.calravex.app.vybe.features.shared.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.utils.keys.PreferenceKeys;
import com.calravex.app.vybe.utils.manager.PreferenceManager;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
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
public class FilterActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    /**
     * Each test assigns the driver at its start.
     */
    private AppDriver app;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The demo user's settings as the backend holds them. */
    private JsonObject settings() throws IOException {
        HttpURLConnection login = (HttpURLConnection) new URL(backend.baseUrl() + "login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        login.getOutputStream().write("{\"email\":\"demo.account@mail.example\"}".getBytes(StandardCharsets.UTF_8));
        String token = JsonParser.parseString(new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("user").get("api_token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "getsettings").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("settings");
    }

    /**
     * Works for any CompoundButton, such as the show-men and show-women switches.
     */
    private static boolean checked(AppDriver app, String id) {
        return ((CompoundButton) app.find(id)).isChecked();
    }

    @Test
    public void savingFiltersUpdatesTheServerAndReloadsTheDeckButNeedsAGender() throws IOException {
        app = new AppDriver().loginAsDemo();
        app.tap("action_bar_filter");
        assertTrue(app.top() instanceof FilterActivity);
        // The starting filters are the full age range with only women shown.
        assertEquals("18 - 55+", ((TextView) app.find("age_range_text")).getText().toString());
        assertTrue(!checked(app, "show_men_switch") && checked(app, "show_women_switch"));

        // Switching women off leaves no gender chosen. Done then shows select_gender_error, stays
        // on the filter screen and saves nothing, so the server still holds Female.
        app.tap("show_women_switch");
        app.tap("action_bar_done");
        assertTrue(app.events().contains(app.app.getString(R.string.select_gender_error)));
        assertTrue(app.top() instanceof FilterActivity);
        assertEquals("Female", settings().get("gender_pref").getAsString());

        // With men on and verified on, the save passes. The server then holds "Male" and the
        // string "TRUE", and the local gender preference matches.
        app.tap("show_men_switch");
        app.tap("show_verified_switch");
        app.tap("action_bar_done");
        app.settle(1500);
        assertTrue(app.top() instanceof SwipeMainActivity);
        JsonObject saved = settings();
        assertEquals("Male", saved.get("gender_pref").getAsString());
        assertEquals("TRUE", saved.get("show_verified").getAsString());
        assertEquals("Male", PreferenceManager.getGenderPreference());
        // The deck reloads: the one verified man is all that is left.
        CardStackLayoutManager manager = (CardStackLayoutManager) ((CardStackView) app.find("card_stack_view")).getLayoutManager();
        // One card is left, and the card at the manager's top position must show a name starting
        // with kevin.
        assertEquals(1, ((CardStackView) app.find("card_stack_view")).getAdapter().getItemCount());
        View top = manager.findViewByPosition(manager.getTopPosition());
        assertTrue(((TextView) top.findViewById(R.id.profile_name)).getText().toString().startsWith("kevin"));
    }

    @Test
    public void showMeUsersFromOffersPremiumForEveryoneAndSavesMyCountry() throws IOException {
        // The device is placed at fixed coordinates before login, and the deck counts at the end
        // of this test depend on that position.
        app = new AppDriver().locatedAt(-1.2676, 36.8108);
        app.loginAsDemo();
        // The deck is captured before the filter opens, so the waits at the end read the swipe
        // screen's deck after the save returns to it.
        CardStackView deck = (CardStackView) app.find("card_stack_view");
        app.tap("action_bar_filter");
        assertEquals(app.app.getString(R.string.around_me), ((TextView) app.find("location_text_view")).getText().toString());

        // Choosing everyone opens the dialog tagged "Get Premium" and leaves around_me selected.
        app.tap("location_view");
        assertEquals(View.VISIBLE, app.find("everyOneViewIcon").getVisibility());
        app.tap("everyOneView");
        FilterActivity filter = (FilterActivity) app.top();
        // findFragmentByTag would return null if no dialog were shown, so each dismiss also proves
        // the dialog appeared.
        assertTrue(filter.getSupportFragmentManager().findFragmentByTag("Get Premium") instanceof GetPremiumDialog);
        ((GetPremiumDialog) filter.getSupportFragmentManager().findFragmentByTag("Get Premium")).dismiss();
        app.settle(300);
        assertEquals(app.app.getString(R.string.around_me), ((TextView) app.find("location_text_view")).getText().toString());
        app.tap("location_view");
        // A specific location also raises the Premium dialog and keeps the filter screen open, and
        // the next line dismisses that second dialog.
        app.tap("specificLocationView");
        assertTrue(app.top() instanceof FilterActivity);

        ((GetPremiumDialog) filter.getSupportFragmentManager().findFragmentByTag("Get Premium")).dismiss();
        app.settle(300);
        app.tap("location_view");
        // My country needs no Premium. It shows in_my_country with the detected country, and Done
        // saves location_pref as COUNTRY.
        app.tap("myCountryView");
        assertEquals(app.app.getString(R.string.in_my_country), ((TextView) app.find("location_text_view")).getText().toString());
        assertEquals("Kenya", ((TextView) app.find("user_current_location")).getText().toString());
        app.tap("action_bar_done");
        app.settle(1000);
        assertEquals("COUNTRY", settings().get("location_pref").getAsString());
        // The deck reloads with the women in Kenya (zawadi in Mombasa too, not njeri in Kampala); then around
        // Westlands again within 10 km, without grace in Thika.
        assertTrue(app.waitFor(() -> deck.getAdapter().getItemCount() == 4));
        // tap returns the driver, so the screen can go back to around me in one chain. Setting the
        // distance seekbar's minimum start value to 10 and calling apply narrows the deck to two
        // cards.
        app.tap("action_bar_filter").tap("location_view").tap("aroundMeView");
        ((CrystalSeekbar) app.find("distance_seekbar")).setMinStartValue(10).apply();
        app.tap("action_bar_done");
        assertTrue(app.waitFor(() -> deck.getAdapter().getItemCount() == 2));
    }

    @Test
    public void settingsThatCannotBeLoadedShowTheServerErrorThenLeave() {
        app = new AppDriver().loginAsDemo();
        // Marking settings as not loaded in the "vybeApp" preferences makes the filter screen
        // fetch them. Stopping the backend first makes that fetch fail, so the error dialog with
        // bt_close appears and closing it returns to the swipe deck.
        app.app.getSharedPreferences("vybeApp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceKeys.PREFERENCE_KEY_IS_SETTINGS_LOADED, false).apply();
        backend.stop();
        app.tap("action_bar_filter");
        assertTrue(app.screen(), app.waitFor(() -> app.screen().contains("bt_close")));
        app.tap("bt_close");
        assertTrue(app.screen(), app.top() instanceof SwipeMainActivity);
    }
}
