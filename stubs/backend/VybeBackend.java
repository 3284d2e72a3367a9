// Stand-in for the app's REST backend: an in-memory HTTP server on 127.0.0.1 answering network/ServiceGenerator's paths.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Start with {@link #start(int)}, point the app at {@link #baseUrl()}, stop with {@link #stop()}.
 * The seed is read from the path in the system property vybe.backend.seed.
 */
public final class VybeBackend {

    /** Mirrors the path of ServerUtils.BASE_URL. */
    static final String PREFIX = "/vybe/api/auth-check/";
    private static final List<VybeBackend> LIVE = new CopyOnWriteArrayList<>();
    /** Requests being answered by any running server (the console and tests settle until none is). */
    public static final AtomicInteger OPEN = new AtomicInteger();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private interface Handler {
        JsonObject handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();

    private VybeBackend(int port) throws IOException {
        String seed = System.getProperty("vybe.backend.seed", "stubs/backend/seed.json");
        store = new Store(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        store.baseUrl = baseUrlFor(http.getAddress().getPort());
        addRoutes();
    }

    public static VybeBackend start(int port) throws IOException {
        VybeBackend b = new VybeBackend(port);
        b.http.start();
        LIVE.add(b);
        return b;
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        LIVE.remove(this);
        http.stop(0);
        pool.shutdownNow();
    }

    /** Marks a billing reference paid, as the payment provider would; false when no running server knows it. */
    public static boolean markPaid(String reference) {
        boolean found = false;
        for (VybeBackend b : LIVE) {
            synchronized (b.store) {
                found |= b.store.markPaid(reference);
            }
        }
        return found;
    }

    /** The chat pushes chatmessage was asked to send, oldest first ("userId <- username in conversation"). */
    public List<String> chatNotifications() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    /** The code of the last SMS sent to this number (the start command prints it), or null. */
    public String phoneCode(String phone) {
        synchronized (store) {
            return store.phoneCodes.get(phone);
        }
    }

    /** The reference of the newest payment started (billing/token or paywithintasend), or null. */
    public String lastPaymentReference() {
        synchronized (store) {
            String last = null;
            for (String ref : store.payments.keySet()) last = ref;
            return last;
        }
    }

    private static String baseUrlFor(int port) {
        return "http://127.0.0.1:" + port + PREFIX;
    }

    private void addRoutes() {
        Store s = store;
        route("POST", "login", false, s::login);
        // The app registers before it has stored a token (login keeps it only for users with a dob).
        route("POST", "adduser/{user_id}", false, s::addUser);
        route("POST", "user/update/{user_id}", true, s::updateUser);
        route("GET", "getuserdetails/{user_id}", true, s::userDetails);
        route("GET", "firebasegetuser/{firebase_id}", true, s::firebaseUser);
        route("GET", "getsettings", true, s::getSettings);
        route("POST", "updatesettings", true, s::updateSettings);
        route("GET", "swipeuserspaginateupdate", true, s::swipeUsers);
        route("POST", "likeuserupdate/{user_id}", true, s::likeUser);
        route("POST", "dislikeuser/{user_id}", true, s::dislikeUser);
        route("GET", "getmatcheduserspaginate", true, s::matchedUsers);
        route("POST", "updateconversationid/{match_id}", true, s::updateConversation);
        route("POST", "unmatchuserupdate/{user_id}", true, s::unmatch);
        route("GET", "getlikes", true, s::likes);
        route("POST", "startvibe/{user_id}", true, s::startVibe);
        route("POST", "endvibe/{user_id}/{vibe_id}", true, s::endVibe);
        route("GET", "checkcrushrequests", true, s::crushLeft);
        route("POST", "requestcrush", true, s::requestCrush);
        route("GET", "getpendingrequests", true, s::pendingCrushes);
        route("GET", "getsentrequests", true, s::sentCrushes);
        route("POST", "replycrush/{reply_id}", true, s::replyCrush);
        route("GET", "getfeeds", true, s::feeds);
        route("GET", "getfeed/{feed_id}", true, s::feed);
        route("POST", "likefeed", true, r -> s.likeFeed(r, true));
        route("POST", "dislikefeed", true, r -> s.likeFeed(r, false));
        route("POST", "countview", true, s::countView);
        route("POST", "showinterest", true, s::showInterest);
        route("GET", "getcomments/{feed_id}", true, s::comments);
        route("GET", "getreplies/{comment_id}", true, s::replies);
        route("GET", "getcomment/{comment_id}", true, s::comment);
        route("POST", "postcomment", true, s::postComment);
        route("POST", "deletecomment", true, s::deleteComment);
        route("POST", "reportcomment", true, s::reportComment);
        route("GET", "getunreadfeeds", true, r -> s.unread(r, s.feeds, s.seenFeeds, "feeds"));
        route("POST", "viewallfeeds", true, r -> s.markRead(r, s.feeds, s.seenFeeds));
        route("GET", "getevents", true, s::events);
        route("GET", "getevent/{event_id}", true, s::event);
        route("GET", "checkuserevent/{event_id}", true, s::hasTicket);
        route("GET", "eventcount/{event_id}", true, s::freeTicket);
        route("GET", "getunseenevents", true, r -> s.unread(r, s.events, s.seenEvents, "events"));
        route("POST", "viewallevents", true, r -> s.markRead(r, s.events, s.seenEvents));
        route("POST", "block-unblock-user", true, s::toggleBlock);
        route("GET", "getblockedusers", true, s::blockedUsers);
        route("POST", "reportuser", true, s::reportUser);
        route("GET", "user/getreferralcode", true, s::referralCode);
        route("GET", "user/address", true, s::address);
        route("POST", "sendphonecode", true, s::sendPhoneCode);
        route("POST", "verifyphonecode", true, s::verifyPhoneCode);
        route("POST", "setdeviceid", true, s::setDevice);
        route("POST", "unsetdeviceid", true, s::unsetDevice);
        route("POST", "setdeviceinfo", true, s::deviceInfo);
        route("POST", "lastseen", true, s::lastSeen);
        route("POST", "chatmessage/{path_firebase_id}", true, s::chatMessage);
        route("POST", "deleteaccount", true, s::deleteAccount);
        route("POST", "user/verifyprofile", true, s::verifyProfile);
        route("GET", "billing/subscription/amount", true, s::plans);
        route("GET", "billing/token", true, s::payToken);
        route("POST", "billing/paywithintasend", true, s::payMpesa);
        route("GET", "billing", true, s::cards);
        route("DELETE", "billing/card", true, s::deleteCard);
        route("GET", "billing/transaction", true, s::verifyPayment);
        route("GET", "billing/previous/purchase", true, s::lastPurchase);
    }

    private void route(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Route(method, pattern, auth, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        OPEN.incrementAndGet();
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (!raw.startsWith(PREFIX)) {
                send(ex, 404, Store.fail("Not found"));
                return;
            }
            String[] segs = raw.substring(PREFIX.length()).split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = Req.decode(segs[i]);
            if (segs.length == 2 && ex.getRequestMethod().equals("GET") && servedImage(ex, segs)) return;
            boolean pathKnown = false;
            for (Route rt : routes) {
                if (!matches(rt.parts, segs)) continue;
                pathKnown = true;
                if (!rt.method.equals(ex.getRequestMethod())) continue;
                Req r = Req.parse(ex);
                for (int i = 0; i < segs.length; i++) {
                    if (rt.parts[i].startsWith("{")) r.path.put(rt.parts[i].substring(1, rt.parts[i].length() - 1), segs[i]);
                }
                JsonObject out;
                synchronized (store) {
                    r.user = store.userByToken(r.token());
                    if (rt.auth && r.user == null) {
                        send(ex, 401, Store.fail("Unauthenticated"));
                        return;
                    }
                    out = rt.handler.handle(r);
                }
                send(ex, 200, out);
                return;
            }
            send(ex, pathKnown ? 405 : 404, Store.fail(pathKnown ? "Method not allowed" : "Not found"));
        } catch (RuntimeException e) {
            send(ex, 500, Store.fail("Server error: " + e));
        } finally {
            ex.close();
            OPEN.decrementAndGet();
        }
    }

    private static boolean matches(String[] parts, String[] segs) {
        if (parts.length != segs.length) return false;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{") ? segs[i].isEmpty() : !parts[i].equals(segs[i])) return false;
        }
        return true;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, code, bytes);
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // Pastel for people, mid tones for feed posts, deep tones for events; each name keeps its colour.
    private static final int[] PROFILE = {0xF4A7B9, 0xA7C7F4, 0xB9F4A7, 0xF4DDA7, 0xD2A7F4, 0xA7F4E8};
    private static final int[] FEED = {0xE0607E, 0x5A8FD8, 0x6DBE5A, 0xD8A84E, 0x9B6BD8, 0x4EBFAE};
    private static final int[] EVENT = {0x8C1F3B, 0x1F3F8C, 0x2E6B1F, 0x8C5A12, 0x4E1F8C, 0x12665C};

    /** Uploaded pictures come back as sent; any other name gets one solid colour. */
    private boolean servedImage(HttpExchange ex, String[] segs) throws IOException {
        int[] palette = segs[0].equals("getprofilepic") ? PROFILE : segs[0].equals("getfeedpic") ? FEED
                : segs[0].equals("geteventpic") ? EVENT : null;
        if (palette == null || segs[1].isEmpty()) return false;
        byte[] bytes;
        synchronized (store) {
            bytes = store.uploads.get(segs[1]);
        }
        boolean png = bytes == null || (bytes.length > 1 && bytes[1] == 'P');
        if (bytes == null) bytes = png(palette[(segs[1].hashCode() & 0x7fffffff) % palette.length]);
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
        reply(ex, 200, bytes);
        return true;
    }

    /** A 64x64 PNG of one colour, written by hand so no imaging library is needed. */
    static byte[] png(int rgb) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
