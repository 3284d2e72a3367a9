/*
 * Drives registration for a new social account through all its steps: the rules page, then name,
 * gender, birthday with an age confirmation, and a face photo. When the profile is done, the user
 * must be logged in and a Firestore user document must exist. signInNewSocialUser carries each
 * test from a fresh start through onboarding to RegisterActivity. After that, the tests only tap,
 * type and pick images by view id, and they check state through SessionManager and Firestore. The
 * class runs with the DeviceMediaImages shadow installed, and picture writes the PNG files that
 * pick hands over.
 */
package com.calravex.app.vybe.features.shared.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.DatePicker;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.DeviceMediaImages;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.login.LoginActivity;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.features.shared.whatsnew.WhatsNewActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import backend.VybeBackend;

/**
 * Registration is reached from a social sign-in whose server record has no date of birth. Facebook's
 * sign-in cannot complete here, so each test hands LoginActivity the account its Graph callback would
 * (onCompleted); from there the app's own code logs in through the backend and opens this screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaImages.class)
public class RegisterActivityTest {

    /**
     * A new backend for each test instance, stopped after each test.
     */
    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void closingTheRulesOrGoingBackEndsRegistration() {
        AppDriver app = signInNewSocialUser("rules.reader@mail.example");
        // Closing the rules page ends registration and returns to login.
        app.tap("close_page_btn");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        ((LoginActivity) app.top()).onCompleted(new SocialAccountUser("fb-2", "Neema", "Achieng", "rules.reader@mail.example", null, null));
        // A second account callback with a new id and the same email reopens registration.
        assertTrue(app.waitFor(() -> app.top() instanceof RegisterActivity));
        app.tap("create_account_proceed_btn");
        // Backing out after proceeding past the rules also returns to login.
        app.back();
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
    }

    @Test
    public void stepsCollectNameGenderBirthdayAndAFacePhotoThenRegister() throws Exception {
        AppDriver app = signInNewSocialUser("neema@mail.example");
        app.tap("create_account_proceed_btn");
        assertEquals("Neema", text(app, "register_username_vw"));
        // A name of only spaces must leave the continue button disabled.
        app.type("register_username_vw", "  ");
        assertFalse(app.find("username_credentials_continue_btn").isEnabled());
        app.type("register_username_vw", "Neema").tap("username_credentials_continue_btn");

        // Disabled until a gender card is picked.
        assertFalse(app.find("gender_credentials_continue_btn").isEnabled());
        app.tap("female_card_view").tap("gender_credentials_continue_btn");

        assertFalse(app.find("birthday_credentials_continue_btn").isEnabled());
        // Age counts full years: born 30 years before tomorrow is 29 today.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DAY_OF_MONTH, 1);
        born.add(Calendar.YEAR, -30);
        app.tap("select_date_btn");
        ((DatePicker) app.find("datePicker")).updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        app.tap("button1").tap("birthday_credentials_continue_btn");
        // Born 30 years before tomorrow means the 30th birthday has not come yet, so the age
        // message must say 29.
        assertTrue(text(app, "messageTextView").startsWith("You are 29 years old"));
        app.tap("editButton");
        app.tap("select_date_btn");
        ((DatePicker) app.find("datePicker")).updateDate(1996, 4, 20);
        app.tap("button1").tap("birthday_credentials_continue_btn").tap("confirmButton");

        // A blank picture shows no face and is refused; a real one is cropped, checked and accepted.
        app.tap("add_image_btn").pick(picture(app, false));
        app.tap("button1");
        app.tap("bt_close");
        assertFalse(app.find("profile_image_done_btn").isEnabled());
        app.tap("add_image_btn").pick(picture(app, true));
        app.tap("button1");
        // The crop and the face check finish asynchronously, so the test waits for the button
        // instead of checking it once.
        assertTrue(app.waitFor(() -> app.find("profile_image_done_btn").isEnabled()));
        app.tap("profile_image_done_btn").tap("confirmButton").tap("skipButton");

        // Either screen counts as the end of registration.
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof WhatsNewActivity || app.top() instanceof SwipeMainActivity));
        assertTrue(SessionManager.isUserLogin());
        assertEquals("Female", SessionManager.getUserGender());
        assertFalse(SessionManager.getUserProfilePicture().isEmpty());
        // The user document is keyed by the Firebase uid saved in the session.
        Task<DocumentSnapshot> doc = FirebaseFirestore.getInstance().collection("Users")
                .document(SessionManager.getUserFirebaseUid()).get();
        // getResult throws on a task that has not completed, so the test waits for completion
        // first.
        app.waitFor(doc::isComplete);
        assertEquals("Neema", doc.getResult().getString("username"));
    }

    /** From the launcher to LoginActivity, then the account Facebook's Graph callback would hand over. */
    private static AppDriver signInNewSocialUser(String email) {
        // Permissions are granted before start, then two swipes and skip reach login as in
        // onboarding.
        AppDriver app = new AppDriver().grantPermissions().start();
        app.swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        ((LoginActivity) app.top()).onCompleted(new SocialAccountUser("fb-1", "Neema", "Achieng", email, null, null));
        assertTrue(app.screen(), app.waitFor(() -> app.top() instanceof RegisterActivity));
        return app;
    }

    private static String text(AppDriver app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    /** A 64 x 64 PNG in the cache: a colour ramp, or one flat colour. */
    private static String picture(AppDriver app, boolean varied) throws IOException {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            // For the ramp, red is x*4 and green is y*4, with full alpha. Both stay within 0..252
            // because x and y stop at 63, so pixel (10, 5) has red 40 and green 20. The other
            // variant fills every pixel with one constant.
            for (int y = 0; y < 64; y++) b.setPixel(x, y, varied ? 0xff000000 | (x * 4 << 16) | (y * 4 << 8) : 0xff808080);
        }
        // The name depends only on the variant, so each call overwrites the earlier file of the
        // same kind.
        File file = new File(app.app.getCacheDir(), (varied ? "face" : "blank") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
