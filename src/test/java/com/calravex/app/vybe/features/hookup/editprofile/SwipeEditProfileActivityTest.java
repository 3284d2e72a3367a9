/*
 * Drives the profile editor end to end under Robolectric: each test logs in as the demo user,
 * opens the editor from the profile tab and checks what the session and screen hold afterwards.
 * Photos are built in code as PNG files in the app's cache folder and handed to the picker, then
 * cropped. Voice bios are recorded, sent and played back with Robolectric's media player shadow.
 * Every test gets a backend from its field and stops it afterwards, so no test sees another's
 * server.
 */
package com.calravex.app.vybe.features.hookup.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.DeviceMediaImages;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.VybeBackend;

@Config(shadows = DeviceMediaImages.class)
@RunWith(RobolectricTestRunner.class)
public class SwipeEditProfileActivityTest {

    /**
     * Started when JUnit builds the test instance, which it does once per test, so each test has
     * its own backend.
     */
    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static AppDriver openEditProfile() {
        // The taps must run in this order: the edit button only exists once the profile tab is
        // showing.
        return new AppDriver().loginAsDemo().tap("navigation_profile").tap("edit_profile_btn");
    }

    /** The system photo picker answers with this picture, as a person choosing it there does. */
    private static void pickPhoto(AppDriver app, boolean varied) throws IOException {
        // A 64 by 64 picture, so x and y stay in 0..63 and x * 4 peaks at 252, inside the 0..255
        // colour range.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            // With varied false every pixel is white, the picture the editor refuses below; with
            // varied true each pixel differs, e.g. x=10, y=20 gives rgb(40, 80, 128).
            for (int y = 0; y < 64; y++) bitmap.setPixel(x, y, varied ? Color.rgb(x * 4, y * 4, 128) : Color.WHITE);
        }
        // The flag is part of the name, so the white and the varied picture land in different
        // files, picked-false.png and picked-true.png.
        File file = new File(app.app.getCacheDir(), "picked-" + varied + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the written pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.pick(file.getPath()).tap("button1"); // the cropper's Crop
        // Gives the checks that follow the crop time to finish before the caller looks at the
        // screen.
        app.settle(1500);
    }

    @Test
    public void editedDetailsAreSavedAndShownOnTheProfile() {
        AppDriver app = openEditProfile().type("edit_about_view", "Pilot by day.");
        app.tap("add_job_view").type("title_field", "Pilot").type("company_field", "Sky Air").tap("add_button");
        // The job row shows title and company joined by "at".
        assertEquals("Pilot at Sky Air", ((TextView) app.find("add_job_view")).getText().toString());
        app.events();
        app.tap("action_bar_done");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        assertTrue(app.events().contains("Profile updated"));
        assertEquals("Pilot by day.", ((TextView) app.find("user_bio_text")).getText().toString());
        // The session keeps the job as title and company joined by a comma, not the "at" form
        // shown on screen.
        assertEquals("Pilot,Sky Air", SessionManager.getUserOccupation());
        // Only the start is checked, so the demo user's interests may go on past these three.
        assertTrue(SessionManager.getUserInterests().startsWith("Music, Travel, Football"));
    }

    @Test
    public void nameBioAndJobAreCheckedBeforeSaving() {
        // A name made of a single space is refused, so blank names count as empty.
        AppDriver app = openEditProfile().type("edit_display_name_view", " ").tap("action_bar_done");
        assertTrue(app.events().contains("Your name cannot be empty."));
        // 201 characters is one over the 200 limit named in the message.
        app.type("edit_display_name_view", "demo").type("edit_about_view", "x".repeat(201)).tap("action_bar_done");
        assertTrue(app.events().contains("Your bio cannot be longer than 200 characters."));
        // A job with a company but no title is not added; the title field is marked instead.
        app.tap("add_job_view").type("company_field", "Sky Air").tap("add_button");
        assertEquals("Required", ((TextView) app.find("title_field_required")).getText().toString());
    }

    @Test
    public void aPhotoWithAFaceIsSavedAndABlankOneIsRefused() throws IOException {
        AppDriver app = openEditProfile().tap("add_remove_image_btn_4");
        pickPhoto(app, false);
        // Finding the close button shows that the refusal dialog opened for the white picture.
        app.find("bt_close"); // the invalid-image dialog
        // the refused slot is still empty, so a tap on it opens the picker again
        app.tap("bt_close").tap("add_remove_image_btn_4");
        pickPhoto(app, false);
        app.tap("bt_close").tap("add_remove_image_btn_3");
        pickPhoto(app, true);
        // the slot's button turns from "add" to "remove" once the checked, compressed photo is in place
        assertTrue(app.screen() + app.events(), app.waitFor(() -> app.find("add_remove_image_btn_3").getRotation() < 0));
        // a photo picked and taken out again is not uploaded
        app.tap("add_remove_image_btn_4");
        pickPhoto(app, true);
        assertTrue(app.waitFor(() -> app.find("add_remove_image_btn_4").getRotation() < 0));
        app.tap("add_remove_image_btn_4");
        // Nothing is stored for picture two before saving, even with a photo in slot 3.
        assertTrue(TextUtils.isEmpty(SessionManager.getUserPictureTwo()));
        app.tap("action_bar_done");
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));
        // After saving, picture two is set and picture three stays empty, because slot 4's photo
        // was removed before the save.
        assertFalse(TextUtils.isEmpty(SessionManager.getUserPictureTwo()));
        assertTrue(TextUtils.isEmpty(SessionManager.getUserPictureThree()));
    }

    @Test
    public void aRecordedVoiceBioIsUploadedAndPlaysBack() {
        // With no voice bio stored, play only shows a message.
        AppDriver app = openEditProfile().tap("playVoiceBio");
        assertTrue(app.events().contains("You have no voice bio yet."));

        app.tap("addNoteTv").tap("recordButton");
        app.settle(2000);
        // a second take has the full 26 seconds too
        app.tap("recordButton").tap("recordButton");
        // Twenty seconds into the second take the button still shows the stop icon, so recording
        // has not ended on its own.
        app.settle(20000);
        ImageView record = (ImageView) app.find("recordButton");
        assertEquals(R.drawable.round_stop_24, shadowOf(record.getDrawable()).getCreatedFromResId());
        app.tap("recordButton").tap("sendButton");
        assertTrue(app.waitFor(() -> !TextUtils.isEmpty(SessionManager.getUserVoiceBio())));
        // The stored address names the file by the "audio/vybevn-1" prefix followed by the user
        // id.
        assertTrue(SessionManager.getUserVoiceBio().contains("audio/vybevn-1" + SessionManager.getUserId()));
        assertTrue(app.top() instanceof SwipeEditProfileActivity);

        // a long clip: the progress bar, set from the player's polling thread, moves the app's clock on by seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        app.tap("playVoiceBio");
        ImageView play = (ImageView) app.find("playVoiceBio");
        // the uploaded file was deleted: the bio comes back from Storage before it plays
        assertTrue(app.waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.round_stop_24));
    }
}
