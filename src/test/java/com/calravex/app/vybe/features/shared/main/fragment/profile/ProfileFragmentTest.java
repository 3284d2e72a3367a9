/*
 * Checks the profile tab. It must show the demo user's name, age, bio and payment status, and must
 * hide the verification badge. When the bio is cleared, the tab must show a completion share and a
 * button that leads back to profile editing. Both tests reach the tab by logging in and tapping
 * navigation_profile, and they read text through the TextView helper.
 */
package com.calravex.app.vybe.features.shared.main.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.editprofile.SwipeEditProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }


    private static String text(AppDriver app, String id) {
        // The view must be a TextView, otherwise the cast fails.
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void profileTabShowsTheSignedInUser() {
        AppDriver app = new AppDriver().loginAsDemo().tap("navigation_profile");
        assertEquals("demo, 31", text(app, "user_profile_name_age_vw"));
        assertEquals("Here to try every screen.", text(app, "user_bio_text"));
        assertEquals("Free", text(app, "paymentStatusView"));
        View badge = null;
        // Walks up from the bio text one parent at a time until some ancestor contains a
        // verifyImageBadge, so the badge found is the one nearest the profile.
        for (View v = app.find("user_bio_text"); badge == null; v = (View) v.getParent()) {
            badge = v.findViewById(com.calravex.app.vybe.R.id.verifyImageBadge); // the swipe cards have badges too
        }
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void incompleteProfileShowsItsShareAndLeadsToEditProfile() {
        AppDriver app = new AppDriver().loginAsDemo().tap("navigation_profile");
        // Clearing the bio and tapping done is expected to close the edit screen, which the next
        // line waits for.
        app.tap("edit_profile_btn").type("edit_about_view", "").tap("action_bar_done"); // empty bio: the default text
        assertTrue(app.waitFor(() -> !(app.top() instanceof SwipeEditProfileActivity)));

        // Switching tabs away and back makes the profile tab show the cleared bio.
        app.tap("navigation_swipe").tap("navigation_profile");
        // With the bio emptied, the profile is expected to report 75%.
        assertEquals("Your profile is 75% complete", text(app, "completeProfileTv"));
        app.tap("continueButton");
        assertTrue(app.top() instanceof SwipeEditProfileActivity);
    }
}
