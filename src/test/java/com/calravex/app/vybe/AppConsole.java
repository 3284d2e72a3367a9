package com.calravex.app.vybe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.calravex.app.vybe.model.app.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import backend.VybeBackend;

/**
 * The start command (see README): starts the backend stand-in on 127.0.0.1, then the app from its launcher
 * under Robolectric, prints the screen and reads commands until the input ends:
 * tap ID, longtap ID, hold ID MS (press, keep down, release), drag ID FROM TO (a finger across the view, in
 * percent of its width), shake, type ID TEXT, swipe ID [back] (turns a pager), back, screen, wait MS, pick FILE
 * (answers the system photo picker with that picture), push TYPE TITLE [KEY=VALUE...] (a push as FCM delivers
 * it), notification TITLE (taps that notification), shortcut LABEL (opens the app's launcher shortcut), link URL
 * (opens a link, as from another app). Each command settles until the backend has answered and the main thread is idle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaImages.class)
public class AppConsole {

    /**
     * The test class runs through JUnitCore so that the backend is up and its address is in a
     * system property before Robolectric creates the app.
     */
    public static void main(String[] args) throws Exception {
        VybeBackend backend = VybeBackend.start(0);
        System.setProperty("vybe.base.url", backend.baseUrl());
        org.junit.runner.Result result = JUnitCore.runClasses(AppConsole.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        // The exit code is 0 only if run() ended without a failure. A failure's trace has already
        // been printed above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        // the device: a Kenyan SIM (M-Pesa is offered there), a location fix in Nairobi, an accelerometer,
        // one Google account and one Facebook account
        app.addAccount("fb.member@mail.example", com.facebook.login.widget.LoginButton.ACCOUNT_TYPE);
        shadowOf(app.app.getSystemService(TelephonyManager.class)).setSimCountryIso("ke");
        app.locatedAt(-1.2921, 36.8219);
        shadowOf(app.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Robolectric's media player decodes nothing: it plays every clip (voice bios, voice notes) as 5 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Permissions and accounts are in place before start(), because the launcher activity is
        // created inside start() and may ask for them at once.
        app.grantPermissions().addGoogleAccount("new.member@mail.example").start();
        // the servers: each seeded member has the Users document that their own sign-in wrote
        JsonReader seed = new JsonReader(new FileReader(System.getProperty("vybe.backend.seed", "stubs/backend/seed.json")));
        // Lenient mode also accepts seed files that are not strict JSON.
        seed.setLenient(true);
        for (JsonElement member : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("users")) {
            JsonObject u = member.getAsJsonObject();
            // A member without firebase_id gets no Users document. A member with one must also
            // have username and profile_pic; otherwise get() returns null and the whole run stops
            // here, outside the command loop's catch.
            if (!u.has("firebase_id")) continue;
            // This runs after start(), so the manifest's content providers have already been
            // created.
            FirebaseFirestore.getInstance().collection("Users").document(u.get("firebase_id").getAsString()).set(new FirebaseUser(
                    u.get("firebase_id").getAsString(), u.get("username").getAsString(), u.get("profile_pic").getAsString(), "offline"));
        }
        System.out.print(app.events() + app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps everything after the id in w[2], so a typed text keeps its
            // spaces. An empty line gives w[0] == "" and only reprints the screen.
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": app.tap(line.trim().split("\\s+", 2)[1]); break; // a shown text may have spaces
                    case "longtap": app.longTap(line.trim().split("\\s+", 2)[1]); break;
                    case "hold": app.hold(w[1], Long.parseLong(w[2])); break;
                    case "shake": app.shake(); break;
                    // "type ID" with no text clears the field.
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    // Any third word turns the page backwards, not only "back".
                    case "swipe": app.swipe(w[1], w.length < 3); break;
                    case "back": app.back(); break;
                    case "wait": app.settle(Long.parseLong(w[1])); break;
                    case "pick": app.pick(line.trim().split("\\s+", 2)[1]); break;
                    case "push": {
                        // Every word is split here, so the title is a single word and each later
                        // word is one KEY=VALUE pair. A pair without '=' fails inside push() and
                        // is reported.
                        String[] p = line.trim().split("\\s+");
                        app.push(p[1], p[2], Arrays.copyOfRange(p, 3, p.length));
                        break;
                    }
                    case "drag": {
                        String[] p = line.trim().split("\\s+");
                        app.drag(p[1], Float.parseFloat(p[2]), Float.parseFloat(p[3]));
                        break;
                    }
                    // Only the first word after the command is taken as the title, so a title with
                    // spaces never matches.
                    case "notification": app.openNotification(w[1]); break;
                    case "shortcut": { // a long press on the launcher icon, then the shortcut with this label
                        String label = line.trim().split("\\s+", 2)[1];
                        ShortcutInfo shortcut = app.app.getSystemService(ShortcutManager.class).getDynamicShortcuts().stream()
                                .filter(s -> label.contentEquals(s.getShortLabel())).findFirst()
                                .orElseThrow(() -> new AssertionError("the app has no shortcut " + label));
                        app.start(new Intent(shortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    }
                    // A link that no activity of the app resolves is only logged as leaving the
                    // app.
                    case "link": app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))); break;
                    case "screen": case "": break;
                    default: System.out.println("commands: tap ID, longtap ID, hold ID MS, drag ID FROM TO, shake, type ID TEXT, swipe ID [back], back, screen, wait MS, pick FILE, push TYPE TITLE [KEY=VALUE...], notification TITLE, shortcut LABEL, link URL");
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e.getMessage());
            }
            // The screen is printed after every line, including a failed command.
            System.out.print(app.events() + app.screen());
        }
    }
}
