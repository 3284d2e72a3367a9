/*
 * Hands FCM messages directly to VybeMessagingService.onMessageReceived and inspects the
 * notifications Robolectric's notification manager records, down to the activity and extras a tap
 * starts. Each test instance starts its own VybeBackend through AppDriver and stops it after the
 * test. The first test logs in as the demo user, while the second starts the app logged out. push
 * builds a message bundle, and lastTapIntent finds a notification by title and reads the intent
 * its tap starts.
 */
package com.calravex.app.vybe.utils.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.feeds.FeedsActivity;
import com.calravex.app.vybe.features.shared.main.MainActivity;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class VybeMessagingServiceTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void pushesShowNotificationsThatOpenTheirScreens() {
        AppDriver app = new AppDriver().loginAsDemo();
        // create() runs the service's onCreate; messages are then passed in by direct calls with
        // no FCM round trip.
        VybeMessagingService service = Robolectric.buildService(VybeMessagingService.class).create().get();

        service.onMessageReceived(push("Chat", "Amina", "firebase_id", "fb-amina-2", "conversation_id", "c-7", "username", "amina"));
        // A second chat push from another sender must not replace the first. Both stay findable by
        // title, each with its own conversation id.
        service.onMessageReceived(push("Chat", "Brian", "firebase_id", "fb-brian-5", "conversation_id", "c-9", "username", "brian"));
        Intent chat = lastTapIntent(app, "Amina");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c-7", chat.getStringExtra(AppKeys.CONVERSATION_UID));
        // The chat type extra marks the opened chat as an existing conversation, the one named by
        // conversation_id.
        assertEquals("OLD_CONVERSATION", chat.getStringExtra(AppKeys.CONVERSATION_CHAT_TYPE));
        assertEquals("c-9", lastTapIntent(app, "Brian").getStringExtra(AppKeys.CONVERSATION_UID));
        // the chat opens over the home screen, where Back returns
        app.openNotification("Amina");
        assertTrue(app.waitFor(() -> app.top() instanceof ChatActivity));
        app.back();
        assertTrue(app.waitFor(() -> app.top() instanceof SwipeMainActivity));

        // This chat push lacks firebase_id and username, and its tap opens MainActivity instead of
        // a chat.
        service.onMessageReceived(push("Chat", "Kevin", "conversation_id", "c-8"));
        assertEquals(MainActivity.class.getName(), lastTapIntent(app, "Kevin").getComponent().getClassName());

        // The flag is cleared first, so the assertion after the Buzz push shows that the push
        // itself set it.
        DataManager.setPendingCheckedBuzz(false);
        service.onMessageReceived(push("Buzz", "New post"));
        assertEquals(FeedsActivity.class.getName(), lastTapIntent(app, "New post").getComponent().getClassName());
        assertTrue(DataManager.isPendingCheckedBuzz());
    }

    @Test
    public void loggedOutUsersGetOnlyInfoPushes() {
        AppDriver app = new AppDriver().start();
        VybeMessagingService service = Robolectric.buildService(VybeMessagingService.class).create().get();
        service.onMessageReceived(push("Like", "Someone likes you"));
        // An empty type is a plain info push. With nobody logged in, the Like push shows nothing,
        // so exactly one notification, titled Welcome, is recorded.
        service.onMessageReceived(push("", "Welcome"));
        List<Notification> shown = shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Welcome", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /** A message as FCM delivers it: a notification title and a data payload of key/value pairs. */
    private static RemoteMessage push(String type, String title, String... data) {
        Bundle b = new Bundle();
        // The gcm.n. keys form the notification part of the message; type and the extra pairs form
        // its data payload.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", "body");
        b.putString("type", type);
        // Extra arguments must come in key, value pairs. For example, push("Chat", "Kevin",
        // "conversation_id", "c-8") adds one data entry besides type.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return new RemoteMessage(b);
    }

    /** The intent a tap on the notification with this title starts (the last of its task stack). */
    private static Intent lastTapIntent(AppDriver app, String title) {
        for (Notification n : shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            if (!title.equals(n.extras.getString(Notification.EXTRA_TITLE))) continue;
            // Group summary notifications are skipped, so only the notification for a single
            // message is matched.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) continue;
            Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
            // Earlier intents in the array start beneath this one, which is how the chat opens
            // with the home screen under it.
            return intents[intents.length - 1];
        }
        // Reached when no non-summary notification has that title; the test then fails naming the
        // title.
        throw new AssertionError("no notification titled " + title);
    }
}
