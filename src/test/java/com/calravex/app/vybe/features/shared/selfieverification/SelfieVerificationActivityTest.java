/*
 * From the profile tab it opens edit profile, taps verification and dismisses two OK prompts. It
 * then checks that proceeding needs a photo picked first, that the picker lists two photos, and
 * that choosing the first one opens SelfieVerificationActivity with a non-empty image URL extra.
 * The test ends once the instruction text reads as a camera failure.
 */
package com.calravex.app.vybe.features.shared.selfieverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.editprofile.SwipeEditProfileActivity;
import com.calravex.app.vybe.utils.keys.AppKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class SelfieVerificationActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }


    /** Runs until the camera is asked for: Robolectric has no camera, so the screen says it cannot start it. */
    @Test
    public void verificationAsksForOneOfMyPhotosThenStartsTheCamera() {
        AppDriver app = new AppDriver().loginAsDemo().tap("navigation_profile").tap("edit_profile_btn")
                .tap("verificationView").tap("okButtonView").tap("okButtonView");
        // With no photo picked, proceeding must leave SwipeEditProfileActivity on top.
        app.tap("proceedButton"); // nothing chosen yet
        assertTrue(app.top() instanceof SwipeEditProfileActivity);

        RecyclerView photos = (RecyclerView) app.find("imagesRv");
        assertEquals(2, photos.getAdapter().getItemCount()); // profile picture and photo 1
        // Clicking the first row picks the photo that the next proceed tap sends on.
        photos.getChildAt(0).performClick();
        app.tap("proceedButton");
        assertTrue(app.top() instanceof SelfieVerificationActivity);
        assertFalse(TextUtils.isEmpty(app.top().getIntent().getStringExtra(AppKeys.IMAGE_URL_OBJECT)));
        // The result of waitFor is asserted, so the test fails if the instruction text never turns
        // into the camera message.
        assertTrue(app.waitFor(() -> "The camera could not be started."
                .equals(((TextView) app.find("instructionTv")).getText().toString())));
    }
}
