/*
 * Receives Firebase Cloud Messaging callbacks and turns data messages into system notifications.
 * onNewToken forwards every token to AppsFlyer uninstall tracking. For a logged-in user, it also
 * stores a changed token and clears TokenManager's server-received and topic-registration flags.
 * onMessageReceived reads the data "type", treating a missing value as "Info". It shows Info
 * messages regardless of login and other types only for a logged-in user. buildNotification maps
 * the type to a channel name, group key and tap PendingIntent, then posts the notification under a
 * random id. For the Chat and Reply groups it also posts a summary under a fixed id.
 */
package com.calravex.app.vybe.utils.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.ChatActivity;
import com.calravex.app.vybe.features.shared.crush.VybeCrushActivity;
import com.calravex.app.vybe.features.shared.event.EventActivity;
import com.calravex.app.vybe.features.shared.feedcomment.sharedcomment.SharedCommentActivity;
import com.calravex.app.vybe.features.shared.feeds.FeedsActivity;
import com.calravex.app.vybe.features.shared.main.MainActivity;
import com.calravex.app.vybe.utils.app.ServerUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.DataManager;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.calravex.app.vybe.utils.manager.TokenManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class VybeMessagingService extends FirebaseMessagingService {

    /**
     * Summary ids are fixed, so each new summary replaces the previous one for its group rather
     * than stacking.
     */
    private static final int CHAT_SUMMARY_ID = 0;
    private static final int REPLY_SUMMARY_ID = 1;
    private static final String GROUP_KEY_CHAT = "group_key_chat";
    private static final String GROUP_KEY_INFO = "group_key_info";
    private static final String GROUP_KEY_REPLY = "group_key_reply";
    private static final String GROUP_KEY_CRUSH = "group_key_crush";
    private static final String GROUP_KEY_MATCH = "group_key_swipe";
    private static final String GROUP_KEY_BUZZ = "group_key_buzz";
    private static final String GROUP_KEY_EVENT = "group_key_event";
    private static final String GROUP_KEY_LIKE = "group_key_like";
    /**
     * These names are all applied to the single channel id from resources. Each message re-creates
     * that channel with the name chosen for its type.
     */
    private static final String adminChannelName = "Uncategorised";
    private static final String messagesName = "Messages";
    private static final String eventsName = "Events";
    private static final String crushName = "Vybe Crush";
    private static final String newMatchesName = "New matches";
    private static final String buzzName = "Vybe Buzz";
    private static final String newLikesName = "New likes";
    private static final String replyName = "Comment Reply";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Runs for every token, before the login check.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        if (!SessionManager.isUserLogin()) return;
        // The flags are reset only when the token differs from the stored one, so a repeated
        // delivery of the same token changes nothing.
        if (!token.equals(TokenManager.getToken())) {
            TokenManager.storeToken(token);
            TokenManager.setServerReceivedAccessToken(false);
            TokenManager.setRegisteredForTopic(false);
            TokenManager.setRegisteredForDeviceTopic(false);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String type = remoteMessage.getData().get(ServerUtils.TYPE_DATA);
        // TextUtils.isEmpty covers both a missing key (null) and "". An unrecognised type such as
        // "Promo" is not Info, so it needs login, then falls to the default branches: info group,
        // uncategorised channel, main screen.
        if (TextUtils.isEmpty(type)) {
            type = "Info";
        }

        //Always display info notification
        if ("Info".equals(type)) {
            buildNotification(remoteMessage, type);
            return;
        }

        //If user is not logged in, return immediately
        if (!SessionManager.isUserLogin()) return;

        //Build notification if user is logged in
        buildNotification(remoteMessage, type);
    }

    /**
     * type is never null here, because onMessageReceived substitutes "Info" first. A null type
     * would make the string switches below throw.
     */
    private void buildNotification(RemoteMessage remoteMessage, String type) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String channelName = getChannelName(type);
        String groupName = getGroupName(type);

        // getPendingIntent runs before the manager null check. Its Buzz and Event branches set
        // DataManager flags even if nothing is then posted.
        PendingIntent pendingIntent = getPendingIntent(remoteMessage, type);
        // Only the group summary uses this intent, so tapping a summary opens the main screen.
        PendingIntent appPendingIntent = createMainActivity();

        // Notification channels exist only from API 26. On older versions the channel id passed to
        // the builders has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels(manager, channelName);
        }

        //Build notifications
        NotificationCompat.Builder notificationBuilder = getBuilder(notification, groupName, pendingIntent);
        NotificationCompat.Builder groupNotificationBuilder = getGroupNotificationBuilder(notification, groupName, appPendingIntent);

        if (manager == null) return;

        // nextInt(60000) gives an id from 0 to 59999, so separate messages usually get different
        // ids instead of replacing one another.
        manager.notify(new Random().nextInt(60000), notificationBuilder.build());

        //Only chat groups have summaries
        if (groupName.equals(GROUP_KEY_CHAT))
            manager.notify(CHAT_SUMMARY_ID, groupNotificationBuilder.build());

        //Only reply group have summary
        if (groupName.equals(GROUP_KEY_REPLY))
            manager.notify(REPLY_SUMMARY_ID, groupNotificationBuilder.build());
    }

    private void setupChannels(NotificationManager manager, String channelName) {
        // Calling createNotificationChannel again with an existing id does not duplicate the
        // channel. The system updates its name, while importance set by the user is kept.
        NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(this, R.color.colorAccent));
        if (manager != null) manager.createNotificationChannel(channel);
    }

    /**
     * CLEAR_TOP reuses a running MainActivity and finishes the activities above it. FLAG_ONE_SHOT
     * lets this PendingIntent fire only once.
     */
    private PendingIntent createMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, 0, mainIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * addNextIntentWithParentStack puts the declared parent activities beneath the target, so Back
     * leads to them. The feeds, event and crush intents all use request code 0 but name different
     * activities, so they stay distinct PendingIntents.
     */
    private PendingIntent createFeedsActivity() {
        Intent feedsIntent = new Intent(this, FeedsActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(feedsIntent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createEventActivity() {
        Intent eventIntent = new Intent(this, EventActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(eventIntent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createCrushActivity() {
        Intent crushIntent = new Intent(this, VybeCrushActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(crushIntent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * If any of the three keys is missing or empty, the user gets the main screen instead of a
     * chat that has no conversation.
     */
    private PendingIntent createChatActivity(RemoteMessage remoteMessage) {
        String conversationId = remoteMessage.getData().get(ServerUtils.CONVERSATION_ID_DATA);
        String firebaseId = remoteMessage.getData().get(ServerUtils.FIREBASE_ID_DATA);
        String username = remoteMessage.getData().get(ServerUtils.USERNAME_DATA);
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(firebaseId) || TextUtils.isEmpty(username))
            return createMainActivity();
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra(AppKeys.CONVERSATION_CHAT_USER_FIREBASE_UID, firebaseId);
        chatIntent.putExtra(AppKeys.CONVERSATION_UID, conversationId);
        chatIntent.putExtra(AppKeys.CONVERSATION_CHAT_USERNAME, username);
        // The chat opens with the fixed type "OLD_CONVERSATION" alongside the three ids.
        chatIntent.putExtra(AppKeys.CONVERSATION_CHAT_TYPE, "OLD_CONVERSATION");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(chatIntent);
        // A request code per conversation keeps each chat notification's extras its own.
        return stackBuilder.getPendingIntent(conversationId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createCommentReplyActivity(RemoteMessage remoteMessage) {
        String feedId = remoteMessage.getData().get(ServerUtils.FEED_ID_DATA);
        String commentId = remoteMessage.getData().get(ServerUtils.COMMENT_ID_DATA);
        String replyTo = remoteMessage.getData().get(ServerUtils.REPLY_TO_DATA);
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(commentId) || TextUtils.isEmpty(replyTo))
            return createMainActivity();
        Intent replyIntent = new Intent(this, SharedCommentActivity.class);
        replyIntent.putExtra(AppKeys.FEED_ID_OBJECT, feedId);
        replyIntent.putExtra(AppKeys.COMMENT_ID_OBJECT, commentId);
        replyIntent.putExtra(AppKeys.REPLY_TO_OBJECT, replyTo);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(replyIntent);
        // The request code comes from the feed and comment ids, so notifications for different
        // comments usually keep separate extras. replyTo does not affect the code, so with
        // FLAG_UPDATE_CURRENT a later message for the same pair overwrites its extras.
        return stackBuilder.getPendingIntent((feedId + commentId).hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The default label shares the Info branch, so any unrecognised type gets the info group.
     * "Swipe" maps to the match constant.
     */
    private String getGroupName(String type) {
        switch (type) {
            case "Info":
            default:
                return GROUP_KEY_INFO;
            case "Chat":
                return GROUP_KEY_CHAT;
            case "Reply":
                return GROUP_KEY_REPLY;
            case "Crush":
                return GROUP_KEY_CRUSH;
            case "Swipe":
                return GROUP_KEY_MATCH;
            case "Buzz":
                return GROUP_KEY_BUZZ;
            case "Event":
                return GROUP_KEY_EVENT;
            case "Like":
                return GROUP_KEY_LIKE;
        }
    }

    /**
     * This switch lists the same types as getGroupName, and the two should change together so that
     * a type's channel and group stay consistent.
     */
    private String getChannelName(String type) {
        switch (type) {
            case "Info":
            default:
                return adminChannelName;
            case "Chat":
                return messagesName;
            case "Reply":
                return replyName;
            case "Crush":
                return crushName;
            case "Swipe":
                return newMatchesName;
            case "Buzz":
                return buzzName;
            case "Event":
                return eventsName;
            case "Like":
                return newLikesName;
        }
    }

    /**
     * Swipe, Like, Info and unknown types have no case here, so they open the main screen. Buzz
     * and Event record a pending flag in DataManager when the message arrives, not when it is
     * tapped.
     */
    private PendingIntent getPendingIntent(RemoteMessage remoteMessage, String type) {
        switch (type) {
            case "Chat":
                return createChatActivity(remoteMessage);
            case "Buzz":
                DataManager.setPendingCheckedBuzz(true);
                return createFeedsActivity();
            case "Reply":
                return createCommentReplyActivity(remoteMessage);
            case "Crush":
                return createCrushActivity();
            case "Event":
                DataManager.setPendingCheckedEvent(true);
                return createEventActivity();
            default:
                return createMainActivity();
        }
    }

    /**
     * A data-only message has no notification part, so the title and text fall back to empty
     * strings. The expanded text is always the fixed "You have new messages".
     */
    private NotificationCompat.Builder getGroupNotificationBuilder(RemoteMessage.Notification notification,
                                                                   String groupName, PendingIntent pendingIntent) {
        return new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentTitle(notification != null ? notification.getTitle() : "")
                .setContentText(notification != null ? notification.getBody() : "")
                .setStyle(new NotificationCompat.BigTextStyle().bigText("You have new messages"))
                .setAutoCancel(true)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
                .setGroup(groupName);
    }

    /**
     * The expanded body repeats the message body. PRIORITY_DEFAULT applies before API 26; from
     * then on, the channel's importance decides.
     */
    private NotificationCompat.Builder getBuilder(RemoteMessage.Notification notification,
                                                  String groupName, PendingIntent pendingIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(notification != null ? notification.getTitle() : "")
                .setContentText(notification != null ? notification.getBody() : "")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification != null ? notification.getBody() : ""))
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setGroup(groupName)
                .setSound(defaultSoundUri);
    }

}
