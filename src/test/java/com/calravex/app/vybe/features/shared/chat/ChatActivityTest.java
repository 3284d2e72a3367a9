/*
 * Tests the one-to-one chat between the demo user and amina, built on Firestore and the local
 * backend. openChatWithAmina creates the match through the backend, logs in, clears any Firestore
 * messages left by earlier tests and opens the chat from the Chat tab. fromAmina writes incoming
 * messages straight into the Messages collection as her, and lastMessage reads back the newest
 * message of the conversation. Each test therefore acts in the UI and checks what was stored. The
 * tests cover live reading and paging, sending text and keeping drafts, reply and copy, photos,
 * voice notes, icebreaker questions and the chat menu.
 */
package com.calravex.app.vybe.features.shared.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.chat.adapter.ChatMessageAdapter;
import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.hookup.profile.SwipeProfileActivity;
import com.calravex.app.vybe.features.shared.reportuser.ReportUserActivity;
import com.calravex.app.vybe.utils.manager.SessionManager;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    // Demo (user 1) likes amina (user 2, who already likes demo): match 1008 (after seven seeded), conversation "2-1-1008".
    private static final String CONVERSATION = "2-1-1008";
    /**
     * Amina's Firebase uid, used as the sender of her messages and as a member of the
     * conversation.
     */
    private static final String AMINA = "fb-amina-2";

    private final VybeBackend backend = AppDriver.startBackend();
    private AppDriver app;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Calls the backend as the account with this e-mail, as that user's own device would (no path: logs in). */
    public static String call(VybeBackend b, String email, String method, String path) throws Exception {
        // Every call logs in first, posting only the e-mail, and keeps the raw JSON body.
        HttpURLConnection c = (HttpURLConnection) new URL(b.baseUrl() + "login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8));
        String login = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // With no path, the login body itself is the result.
        if (path == null) return login;
        // Pulls api_token out of the login body with a regex instead of parsing JSON. (?s) lets .*
        // run across line breaks, so the whole body is replaced by the captured token.
        String token = login.replaceAll("(?s).*\"api_token\":\"([^\"]+)\".*", "$1");
        // The second request goes out on a new connection, with the given method and the bearer
        // token, and its body is returned as UTF-8 text.
        c = (HttpURLConnection) new URL(b.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** From the launcher to the chat with amina, opened from the Chat tab's match row. */
    private void openChatWithAmina() throws Exception {
        // The like is sent before the app logs in, so the login already sees the match with user
        // 2.
        call(backend, "demo.account@mail.example", "POST", "likeuserupdate/2");
        app = new AppDriver().loginAsDemo();
        new ChatInteractor().deleteUsersChat(CONVERSATION); // Firestore outlives earlier tests
        app.tap("navigation_chat");
        RecyclerView matches = (RecyclerView) app.find("new_match_rv");
        // The match row at adapter position 2 opens the chat with amina. The assertion prints the
        // screen dump if another screen is on top.
        matches.findViewHolderForAdapterPosition(2).itemView.performClick();
        app.settle(800);
        assertTrue(app.screen(), app.top() instanceof ChatActivity);
    }

    private void fromAmina(String text, Map<String, Object> voice) {
        Map<String, Object> m = new HashMap<>();
        m.put("conversationId", CONVERSATION);
        m.put("message", text);
        // contentType is "audio" when voice data is given and "text" otherwise. The milliseconds
        // Timestamp is the field lastMessage orders by.
        m.put("contentType", voice == null ? "text" : "audio");
        m.put("voice", voice);
        m.put("sender", AMINA);
        m.put("milliseconds", Timestamp.now());
        m.put("status", "unread");
        // The add is not awaited; the half-second settle gives the chat's listener time to show
        // the message.
        FirebaseFirestore.getInstance().collection("Messages").add(m);
        app.settle(500);
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) app.find("messages_list");
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T> T await(Task<T> task) {
        // Waits until the task completes, then returns its result. Task.getResult throws if the
        // task failed.
        assertTrue(app.waitFor(task::isComplete));
        return task.getResult();
    }

    private DocumentSnapshot lastMessage() {
        QuerySnapshot q = await(FirebaseFirestore.getInstance().collection("Messages")
                .whereEqualTo("conversationId", CONVERSATION).get());
        DocumentSnapshot last = null;
        // Filters only by conversationId and picks the newest timestamp in the loop. The >= keeps
        // the later document when two stamps are equal, and the result is null for an empty
        // conversation.
        for (DocumentSnapshot d : q.getDocuments()) {
            Timestamp t = (Timestamp) d.get("milliseconds");
            if (last == null || t.compareTo((Timestamp) last.get("milliseconds")) >= 0) last = d;
        }
        return last;
    }

    private String switcherShows() {
        ViewSwitcher s = (ViewSwitcher) app.find("actionSwitcher");
        // Returns the resource entry name of the view the switcher is showing, either
        // addVoiceNoteBtn or sendMessageBtn.
        return app.top().getResources().getResourceEntryName(s.getCurrentView().getId());
    }

    @Test
    public void readsIncomingMessagesLiveAndMarksTheConversationRead() throws Exception {
        openChatWithAmina();
        // The conversation document is written as unread with amina as last sender, so the test
        // can see that opening it marks it read.
        Map<String, Object> c = new HashMap<>();
        c.put("id", CONVERSATION);
        c.put("users", java.util.Arrays.asList(AMINA, SessionManager.getUserFirebaseUid()));
        c.put("trybe", SessionManager.getUserTrybe());
        c.put("lastMessage", "Hi demo");
        c.put("lastUser", AMINA);
        c.put("lastUpdated", String.valueOf(System.currentTimeMillis()));
        c.put("lastMessageStatus", "unread");
        FirebaseFirestore.getInstance().collection("Conversations").document(CONVERSATION).set(c);
        fromAmina("Hi demo", null);

        assertTrue(app.screen().contains("messageText EmojiTextView \"Hi demo\""));
        DocumentSnapshot conversation = await(FirebaseFirestore.getInstance().collection("Conversations")
                .document(CONVERSATION).get());
        assertEquals("read", conversation.getString("lastMessageStatus"));

        // Reopened with 32 messages: the newest 30 and a load-more row, which pages in the rest.
        for (int i = 0; i < 31; i++) fromAmina("Older " + i, null);
        app.back();
        ((RecyclerView) app.find("new_match_rv")).findViewHolderForAdapterPosition(2).itemView.performClick();
        app.settle(800);
        ChatMessageAdapter adapter = (ChatMessageAdapter) ((RecyclerView) app.find("messages_list")).getAdapter();
        // 31 items: the newest 30 messages plus the load-more row at position 0.
        assertEquals(31, adapter.getItemCount());
        assertEquals("loader", adapter.getItemAt(0).getContentType());
        ((RecyclerView) app.find("messages_list")).scrollToPosition(0); // the user scrolls up to it
        app.settle(300);
        // Load more pages in the older messages. Once loader rows are skipped, all 32 are present.
        row(0).findViewById(R.id.loadMoreButton).performClick();
        app.settle(500);
        int messages = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!"loader".equals(adapter.getItemAt(i).getContentType())) messages++;
        }
        assertEquals(32, messages);
        // a message that arrives later leaves the load-more row in place
        fromAmina("Newest", null);
        assertTrue(app.waitFor(() -> app.screen().contains("\"Newest\"")));
        assertEquals("loader", adapter.getItemAt(0).getContentType());
    }

    @Test
    public void sendsATextWithItsNotificationAndKeepsAnUnsentDraft() throws Exception {
        openChatWithAmina();
        // Whitespace-only text keeps the voice-note button, while real text switches the bar to
        // send.
        app.type("messageField", "   ");
        assertEquals("addVoiceNoteBtn", switcherShows());
        app.type("messageField", "Hello amina");
        assertEquals("sendMessageBtn", switcherShows());
        app.tap("sendMessageBtn");
        app.settle(500);

        // Sending stores a text message and sets the conversation's lastMessage. It also asks the
        // backend for exactly one notification to user 2, from the demo user's display name, for
        // this conversation. The switcher then returns to the voice-note button.
        assertEquals("Hello amina", lastMessage().getString("message"));
        assertEquals("text", lastMessage().getString("contentType"));
        DocumentSnapshot conversation = await(FirebaseFirestore.getInstance().collection("Conversations")
                .document(CONVERSATION).get());
        assertEquals("Hello amina", conversation.getString("lastMessage"));
        assertEquals("[2 <- " + SessionManager.getUserDisplayName() + " in " + CONVERSATION + "]",
                backend.chatNotifications().toString());
        assertEquals("addVoiceNoteBtn", switcherShows());

        // The unsent draft survives leaving and reopening the chat. The switcher shows send
        // because the field is not empty.
        app.type("messageField", "See you at");
        app.back();
        ((RecyclerView) app.find("new_match_rv")).findViewHolderForAdapterPosition(2).itemView.performClick();
        app.settle(800);
        assertEquals("See you at", ((EditText) app.find("messageField")).getText().toString());
        assertEquals("sendMessageBtn", switcherShows());
    }

    @Test
    public void repliesToAndCopiesAMessage() throws Exception {
        openChatWithAmina();
        fromAmina("Hi demo", null);
        String original = lastMessage().getId();
        // Long-pressing amina's message opens its action menu. Reply shows the reply bar, and the
        // sent message's replyTo carries the original document id.
        row(0).performLongClick();
        app.settle(300);
        app.tap("replyMessageView");
        assertTrue(app.find("messageReplyView").isShown());
        app.type("messageField", "Hello back");
        app.tap("sendMessageBtn");
        app.settle(500);
        assertEquals(original, ((Map<?, ?>) lastMessage().get("replyTo")).get("messageId"));

        row(0).performLongClick();
        app.settle(300);
        // Copy puts the message text on the clipboard and shows a toast.
        app.tap("copyMessageView");
        assertTrue(app.events().contains("toast: Copied"));
        ClipboardManager clipboard = app.app.getSystemService(ClipboardManager.class);
        assertEquals("Hi demo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sendsACroppedPhotoThroughStorage() throws Exception {
        openChatWithAmina();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Paints a diagonal whose colour changes with x so the picked photo has real pixel
        // content; at x = 39 it is rgb(234, 90, 44), so every channel stays within 0 to 255.
        for (int x = 0; x < 40; x++) picture.setPixel(x, x, Color.rgb(x * 6, 90, 200 - x * 4));
        File file = new File(app.app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.tap("addImageBtn").pick(file.getPath()).tap("button1"); // the system photo picker, then the cropper's Crop
        app.settle(1500);

        assertEquals("image", lastMessage().getString("contentType"));
        String url = lastMessage().getString("imageUrl");
        // The stored imageUrl must lie under images/ and point at a non-empty file, showing that
        // the upload wrote bytes.
        assertTrue(url, url.contains("images/") && new File(Uri.parse(url).getPath()).length() > 0);
    }

    @Test
    public void recordsSendsDownloadsAndPlaysVoiceNotes() throws Exception {
        openChatWithAmina();
        app.tap("addVoiceNoteBtn");
        // Holding the record button for 1.2 seconds records a note. It is stored as audio with a
        // url containing audio/vybevn-1.
        app.hold("recordButton", 1200);
        app.settle(1000);
        Map<?, ?> voice = (Map<?, ?>) lastMessage().get("voice");
        assertEquals("audio", lastMessage().getString("contentType"));
        assertTrue(voice.toString(), String.valueOf(voice.get("url")).contains("audio/vybevn-1"));

        // Amina's note comes back with another id, so it must be downloaded before it plays.
        Map<String, Object> hers = new HashMap<>();
        hers.put("url", voice.get("url"));
        hers.put("duration", "0:01");
        // The id gets a nanoTime suffix, so each run uses an id that differs from the note just
        // sent.
        hers.put("id", "77" + System.nanoTime());
        fromAmina("Voice note", hers);
        row(1).findViewById(R.id.downloadButton).performClick();
        app.settle(500);
        // The downloaded note is looked up by amina's id and must exist on disk before it can
        // play.
        File downloaded = com.calravex.app.vybe.utils.app.FileUtils.getAudioFileReference(app.app, (String) hers.get("id"));
        assertTrue(downloaded.exists());
        // The media player shadow needs info for the file's data source before it can play: a 1000
        // ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.app, Uri.fromFile(downloaded)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChatMessageAdapter adapter = (ChatMessageAdapter) ((RecyclerView) app.find("messages_list")).getAdapter();
        // The first tap sets the item's playing state to 1, and a second tap turns it to 2.
        row(1).findViewById(R.id.playButton).performClick();
        app.settle(300);
        assertEquals(1, adapter.getItemAt(1).getVoice().getAudioPlayingState()); // playing
        row(1).findViewById(R.id.playButton).performClick();
        app.settle(300);
        assertEquals(2, adapter.getItemAt(1).getVoice().getAudioPlayingState()); // paused
    }

    @Test
    public void asksAndAnswersAnIcebreakerQuestion() throws Exception {
        openChatWithAmina();
        app.tap("addQuestionBtn");
        // The question offered on screen is kept so it can be compared with the stored message.
        String question = ((android.widget.TextView) app.find("questionTv")).getText().toString();
        app.tap("sendQuestionView");
        app.settle(500);
        assertEquals(question, lastMessage().getString("message"));
        assertEquals("question", lastMessage().getString("contentType"));

        app.tap("addAnswerClickView");
        // The answer editor is a fragment in the activity's content view, and its own message
        // field and send button are used directly.
        View answer = ((FragmentActivity) app.top()).getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getView();
        ((EditText) answer.findViewById(R.id.messageField)).setText("Hiking");
        answer.findViewById(R.id.sendMessageBtn).performClick();
        app.settle(800);
        // chatQuestion maps each member's uid to that member's answer. The demo user's entry is
        // "Hiking", and amina's key is present with a null value.
        Map<?, ?> answers = (Map<?, ?>) lastMessage().get("chatQuestion");
        assertEquals("Hiking", answers.get(SessionManager.getUserFirebaseUid()));
        assertTrue(answers.containsKey(AMINA) && answers.get(AMINA) == null);
        assertTrue(app.screen().contains("outgoingUserAnswer EmojiTextView \"Hiking\""));

        // An own question: disabled while blank, sent with a question mark, and the editor closes.
        app.tap("addQuestionBtn");
        app.tap("typeQuestionView");
        // Send stays disabled while the field is blank. "Favourite food" is stored with "?" added,
        // and the editor closes.
        assertFalse(app.find("sendQuestionButton").isEnabled());
        app.type("questionField", "Favourite food");
        app.tap("sendQuestionButton");
        app.settle(500);
        assertEquals("Favourite food?", lastMessage().getString("message"));
        assertFalse(app.screen().contains("questionField"));
        assertTrue(app.top() instanceof ChatActivity);
    }

    @Test
    public void chatMenuOpensProfileAndReportAndUnmatches() throws Exception {
        openChatWithAmina();
        // The menu's view-profile entry opens SwipeProfileActivity, and back returns to the chat.
        app.tap("moreAction");
        app.tap("view_profile_view");
        app.settle(500);
        assertTrue(app.screen(), app.top() instanceof SwipeProfileActivity);
        app.back();
        app.tap("moreAction");
        app.tap("report_user_view");
        assertTrue(app.screen(), app.top() instanceof ReportUserActivity);
        app.back();

        app.tap("moreAction");
        // Confirming unmatch returns to the home.
        app.tap("unmatch_user_view");
        app.tap("button1");
        app.settle(800);
        assertTrue(app.screen(), app.top() instanceof SwipeMainActivity);
        // The server side is checked with a fresh login as the demo user: amina is no longer among
        // the matches.
        assertFalse(call(backend, "demo.account@mail.example", "GET", "getmatcheduserspaginate?page=1").contains("amina"));
        assertNotNull(app.top());
    }
}
