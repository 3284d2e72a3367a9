// Stand-in for the app's REST backend: the in-memory data, seeded from seed.json, and what each endpoint does with it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** All state lives here; VybeBackend calls one method per request while holding this object's lock. */
final class Store {
    static final int PAGE_SIZE = 10;
    static final int CRUSH_QUOTA = 3;
    static final long VIBE_WINDOW_MS = 60_000;
    private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> SETTINGS_KEYS = Arrays.asList("gender_pref", "age_lower", "age_higher",
            "location_range", "location_pref", "show_discover", "show_location", "show_age", "show_verified",
            "location", "longitude", "latitude");
    private static final List<String> GENDER_PREFS = Arrays.asList("Male", "Female", "Male_Female");

    private static final class Match {
        final int id, a, b;
        String conversationId;

        Match(int id, int a, int b) {
            this.id = id;
            this.a = a;
            this.b = b;
        }

        boolean has(int u) {
            return a == u || b == u;
        }

        int other(int u) {
            return a == u ? b : a;
        }
    }

    private static final class Crush {
        final int id, from, to;
        final String text, type;

        Crush(int id, int from, int to, String text, String type) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.text = text;
            this.type = type;
        }
    }

    private static final class Cmt {
        int id, feed, replyTo, postedBy;
        String text, createdAt;
    }

    private static final class Payment {
        final int user, plan;
        boolean paid;

        Payment(int user, int plan) {
            this.user = user;
            this.plan = plan;
        }
    }

    private static final class Vibe {
        final int id, user;
        final long started;
        Match match;

        Vibe(int id, int user, long started) {
            this.id = id;
            this.user = user;
            this.started = started;
        }
    }

    String baseUrl;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    private final Set<Long> likes = new HashSet<>(), dislikes = new HashSet<>(), blocks = new HashSet<>(), tickets = new HashSet<>();
    private final List<Match> matches = new ArrayList<>();
    private final List<Crush> crushes = new ArrayList<>();
    private final Map<Integer, Integer> crushLeft = new HashMap<>();
    final Map<Integer, JsonObject> feeds = new LinkedHashMap<>(), events = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> feedLikers = new HashMap<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private final Map<Integer, Cmt> comments = new LinkedHashMap<>();
    final Map<Integer, Integer> seenFeeds = new HashMap<>(), seenEvents = new HashMap<>();
    private final List<JsonObject> plans = new ArrayList<>(), places = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
    private final Map<Integer, Integer> cardOwner = new HashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<Integer, Set<String>> devices = new HashMap<>();
    private final Map<Integer, String> deviceInfo = new HashMap<>();
    private final Map<Integer, Long> lastSeen = new HashMap<>();
    private final Map<Integer, Vibe> vibes = new LinkedHashMap<>();
    private final Map<Integer, Integer> refCount = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    final List<String> outbox = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        for (JsonObject u : list(seed, "users")) {
            refreshAge(u);
            users.put(id(u), u);
            settings.put(id(u), defaultSettings(u));
        }
        for (JsonElement e : seed.has("likes") ? seed.getAsJsonArray("likes") : new JsonArray()) {
            JsonArray pair = e.getAsJsonArray();
            likes.add(key(pair.get(0).getAsInt(), pair.get(1).getAsInt()));
        }
        for (JsonObject c : list(seed, "crushes")) {
            crushes.add(new Crush(next(), c.get("from").getAsInt(), c.get("to").getAsInt(), str(c, "text"), str(c, "type")));
        }
        for (JsonElement e : seed.has("matches") ? seed.getAsJsonArray("matches") : new JsonArray()) {
            match(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt());
        }
        for (JsonObject f : list(seed, "feeds")) feeds.put(id(f), f);
        for (JsonObject o : list(seed, "comments")) {
            Cmt c = new Cmt();
            c.id = id(o);
            c.feed = o.get("feed_id").getAsInt();
            c.replyTo = o.has("reply_to") ? o.get("reply_to").getAsInt() : 0;
            c.postedBy = o.get("posted_by").getAsInt();
            c.text = str(o, "text");
            c.createdAt = str(o, "created_at");
            comments.put(c.id, c);
        }
        for (JsonObject e : list(seed, "events")) events.put(id(e), e);
        plans.addAll(list(seed, "billing_plans"));
        places.addAll(list(seed, "places"));
        for (JsonObject c : list(seed, "cards")) {
            cardOwner.put(id(c), c.remove("user_id").getAsInt());
            cards.put(id(c), c);
        }
    }

    // ---- helpers ----

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value == null ? JsonNull.INSTANCE : value);
        return o;
    }

    private static JsonObject withData(JsonObject o, Object value) {
        if (value instanceof JsonElement) return with(o, "data", (JsonElement) value);
        if (value instanceof Number) o.addProperty("data", (Number) value);
        else o.addProperty("data", (String) value);
        return o;
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long key(int a, int b) {
        return ((long) a << 32) | (b & 0xffffffffL);
    }

    private int next() {
        return nextId++;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static Integer ageFromDob(String dob) {
        try {
            return Period.between(LocalDate.parse(dob, DOB), LocalDate.now()).getYears();
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private static void refreshAge(JsonObject u) {
        Integer age = ageFromDob(str(u, "dob"));
        if (age != null) u.addProperty("age", String.valueOf(age));
    }

    private static JsonObject defaultSettings(JsonObject u) {
        JsonObject s = new JsonObject();
        s.addProperty("gender_pref", opposite(str(u, "gender")));
        s.addProperty("age_lower", 18);
        s.addProperty("age_higher", 55);
        s.addProperty("location_range", 100);
        s.addProperty("location_pref", "RADIUS");
        s.addProperty("show_discover", "TRUE");
        s.addProperty("show_location", str(u, "show_location") == null ? "TRUE" : str(u, "show_location"));
        s.addProperty("show_age", str(u, "show_age") == null ? "TRUE" : str(u, "show_age"));
        s.addProperty("show_verified", "FALSE");
        s.addProperty("location", str(u, "location"));
        s.addProperty("longitude", "");
        s.addProperty("latitude", "");
        return s;
    }

    private static String opposite(String gender) {
        return "Male".equals(gender) ? "Female" : "Female".equals(gender) ? "Male" : "Male_Female";
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private String tokenOf(int userId) {
        for (Map.Entry<String, Integer> e : tokens.entrySet()) if (e.getValue() == userId) return e.getKey();
        String t = hex(20);
        tokens.put(t, userId);
        return t;
    }

    /** The caller's own record, the only one that carries the api_token. */
    private JsonObject self(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("api_token", tokenOf(id(u)));
        return o;
    }

    /** Another user as others see them: no e-mail, phone, position or token. */
    private JsonObject pub(int userId) {
        JsonObject o = users.get(userId).deepCopy();
        o.remove("email");
        o.remove("phone");
        o.remove("lat");
        o.remove("lng");
        return o;
    }

    private static JsonObject authResponse(String msg, JsonObject user) {
        return with(ok(msg), "user", user);
    }

    private boolean own(Req r, String pathKey) {
        return String.valueOf(id(r.user)).equals(r.path.get(pathKey));
    }

    private boolean blocked(int a, int b) {
        return blocks.contains(key(a, b)) || blocks.contains(key(b, a));
    }

    /** Another existing user the caller may act on, or null. */
    private Integer other(Req r, String param) {
        int me = id(r.user), o = r.integer(param, -1);
        return users.containsKey(o) && o != me && !blocked(me, o) ? o : null;
    }

    /** Laravel-style page: {data, next_page_url}; pages count from 1. */
    private JsonObject paged(List<JsonObject> all, int page, String path) {
        page = Math.max(page, 1);
        JsonArray data = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) data.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        // Laravel's own paginator also returns fields such as current_page, per_page, total and
        // prev_page_url. This one gives only data and next_page_url, with the URL built from
        // baseUrl and the path passed in.
        if (from + PAGE_SIZE < all.size()) o.addProperty("next_page_url", baseUrl + path + "?page=" + (page + 1));
        else o.add("next_page_url", JsonNull.INSTANCE);
        return o;
    }

    private String upload(int userId, byte[] bytes) {
        boolean png = bytes.length > 1 && bytes[1] == 'P';
        // "photo" in the name makes the app load it from getprofilepic/ rather than as a full URL.
        String name = "photo_" + userId + "_" + next() + (png ? ".png" : ".jpg");
        uploads.put(name, bytes);
        return name;
    }

    private boolean usernameTaken(String name, int except) {
        for (JsonObject u : users.values()) if (id(u) != except && name.equalsIgnoreCase(str(u, "username"))) return true;
        return false;
    }

    private static String refCode(int userId) {
        return "VY" + Integer.toString(userId * 7919 + 1000, 36).toUpperCase();
    }

    // ---- account ----

    JsonObject login(Req r) {
        String email = str(r.json, "email");
        if (email == null || !email.contains("@")) return fail("A valid e-mail is required");
        for (JsonObject u : users.values()) {
            if (!email.trim().equalsIgnoreCase(str(u, "email"))) continue;
            if ("TRUE".equals(str(u, "blocked"))) return fail("Your account has been blocked. Write to support to appeal.");
            return authResponse("Logged in", self(u));
        }
        // New accounts have no dob yet, which sends the app to registration.
        JsonObject u = new JsonObject();
        u.addProperty("id", next());
        u.addProperty("email", email.trim());
        u.addProperty("first_name", str(r.json, "first_name"));
        u.addProperty("last_name", str(r.json, "last_name"));
        u.addProperty("bio", "");
        u.addProperty("verified", "FALSE");
        u.addProperty("payment_status", "FREE");
        u.addProperty("show_age", "TRUE");
        u.addProperty("show_location", "TRUE");
        users.put(id(u), u);
        settings.put(id(u), defaultSettings(u));
        return authResponse("Account created", self(u));
    }

    JsonObject addUser(Req r) {
        JsonObject me = users.get(r.integer("user_id", -1));
        if (me == null || str(me, "dob") != null) return fail("This account cannot be registered");
        String username = r.text("username"), gender = r.text("gender"), dob = r.text("dob");
        if (username == null || gender == null || dob == null) return fail("Username, gender and date of birth are required");
        if (!gender.equals("Male") && !gender.equals("Female")) return fail("Unknown gender");
        Integer age = ageFromDob(dob);
        if (age == null) return fail("Date of birth must be dd/MM/yyyy");
        if (age < 18) return fail("You must be 18 or older to join");
        if (usernameTaken(username, id(me))) return fail("That username is taken");
        me.addProperty("username", username);
        me.addProperty("gender", gender);
        me.addProperty("dob", dob);
        me.addProperty("age", String.valueOf(age));
        for (String k : new String[]{"firebase_id", "preference", "phone"}) if (r.text(k) != null) me.addProperty(k, r.text(k));
        String code = r.text("ref_code");
        if (code != null) {
            for (JsonObject u : users.values()) {
                if (id(u) != id(me) && refCode(id(u)).equalsIgnoreCase(code)) refCount.merge(id(u), 1, Integer::sum);
            }
        }
        byte[] pic = r.files.get("profile_pic");
        if (pic != null && pic.length > 0) me.addProperty("profile_pic", upload(id(me), pic));
        settings.get(id(me)).addProperty("gender_pref", opposite(gender));
        return authResponse("Registration complete", self(me));
    }

    JsonObject updateUser(Req r) {
        if (!own(r, "user_id")) return fail("You can only update your own profile");
        JsonObject me = r.user;
        String username = r.get("username"), gender = r.get("gender");
        if (username != null && (username.trim().isEmpty() || usernameTaken(username.trim(), id(me)))) {
            return fail(username.trim().isEmpty() ? "Username cannot be empty" : "That username is taken");
        }
        if (gender != null && !gender.equals("Male") && !gender.equals("Female")) return fail("Unknown gender");
        boolean changed = false;
        for (String k : new String[]{"username", "bio", "interests", "occupation", "gender", "phone", "voice_bio"}) {
            if (r.get(k) == null) continue;
            me.addProperty(k, r.get(k).trim());
            changed = true;
        }
        for (String k : new String[]{"profile_pic", "photo_1", "photo_2", "photo_3"}) {
            byte[] pic = r.files.get(k);
            if (pic == null || pic.length == 0) continue;
            me.addProperty(k, upload(id(me), pic));
            changed = true;
        }
        if (!changed) return fail("Nothing to update");
        return authResponse("Profile updated", self(me));
    }

    JsonObject userDetails(Req r) {
        int me = id(r.user), o = r.integer("user_id", -1);
        if (o == me) return authResponse("User found", self(r.user));
        // A user I blocked is still found: the app shows its "blocked user" dialog with Unblock.
        if (!users.containsKey(o) || blocks.contains(key(o, me))) return fail("User not found");
        return authResponse("User found", pub(o));
    }

    JsonObject firebaseUser(Req r) {
        String fid = r.get("firebase_id");
        for (JsonObject u : users.values()) {
            if (!fid.equals(str(u, "firebase_id"))) continue;
            if (u == r.user) return authResponse("User found", self(u));
            return blocked(id(r.user), id(u)) ? fail("User not found") : authResponse("User found", pub(id(u)));
        }
        return fail("User not found");
    }

    JsonObject deleteAccount(Req r) {
        int me = id(r.user);
        users.remove(me);
        settings.remove(me);
        tokens.values().removeIf(v -> v == me);
        matches.removeIf(m -> m.has(me));
        crushes.removeIf(c -> c.from == me || c.to == me);
        vibes.values().removeIf(v -> v.user == me);
        devices.remove(me);
        return ok("Account deleted");
    }

    JsonObject verifyProfile(Req r) {
        if (r.text("image_1") == null || r.text("image_2") == null) return fail("Two selfies are required");
        if ("TRUE".equals(str(r.user, "verified"))) return fail("Your profile is already verified");
        r.user.addProperty("verified", "TRUE");
        return ok("Profile verified");
    }

    JsonObject referralCode(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("ref_code", refCode(id(r.user)));
        d.addProperty("ref_count", refCount.getOrDefault(id(r.user), 0));
        return withData(ok("Referral code"), d);
    }

    // ---- settings and discovery ----

    JsonObject getSettings(Req r) {
        JsonObject s = settings.get(id(r.user)).deepCopy();
        s.addProperty("id", id(r.user));
        s.addProperty("user_id", String.valueOf(id(r.user)));
        return with(ok("Settings"), "settings", s);
    }

    JsonObject updateSettings(Req r) {
        JsonObject s = settings.get(id(r.user)).deepCopy();
        for (String k : SETTINGS_KEYS) if (r.json.has(k) && !r.json.get(k).isJsonNull()) s.add(k, r.json.get(k));
        if (!GENDER_PREFS.contains(str(s, "gender_pref"))) return fail("Unknown gender preference");
        int lower = num(s, "age_lower", -1), higher = num(s, "age_higher", -1);
        if (lower < 18 || higher < lower) return fail("The age range must start at 18 or more and not be reversed");
        settings.put(id(r.user), s);
        for (String k : new String[]{"show_age", "show_location", "location"}) {
            if (str(s, k) != null && !str(s, k).isEmpty()) r.user.addProperty(k, str(s, k));
        }
        return ok("Settings updated");
    }

    /** Whether `me`'s settings let `o` appear to them; never themselves, unregistered or blocked users. */
    private boolean allowed(int me, int o) {
        JsonObject u = users.get(o), mine = settings.get(me);
        if (me == o || u == null || str(u, "dob") == null || blocked(me, o)) return false;
        if ("FALSE".equalsIgnoreCase(str(settings.get(o), "show_discover"))) return false;
        String pref = str(mine, "gender_pref");
        if (pref != null && !pref.equals("Male_Female") && !pref.equals(str(u, "gender"))) return false;
        int age = num(u, "age", -1), higher = num(mine, "age_higher", 55);
        // 55 is the top of the filter's age bar, "55+": no upper limit
        if (age >= 0 && (age < num(mine, "age_lower", 18) || higher < 55 && age > higher)) return false;
        if (!located(me, o)) return false;
        return !"TRUE".equalsIgnoreCase(str(mine, "show_verified")) || "TRUE".equals(str(u, "verified"));
    }

    /**
     * Whether `o` is where `me`'s location_pref looks: RADIUS within location_range km of me's device position,
     * SPECIFIC within it of the saved place, COUNTRY in me's country; EVERYONE, or while me's position is unknown, anywhere.
     */
    private boolean located(int me, int o) {
        JsonObject s = settings.get(me), u = users.get(me);
        String pref = String.valueOf(str(s, "location_pref"));
        double[] from = pref.equals("SPECIFIC") ? pos(str(s, "latitude"), str(s, "longitude")) : pos(str(u, "lat"), str(u, "lng"));
        double[] at = pos(str(users.get(o), "lat"), str(users.get(o), "lng"));
        if (from == null || !Arrays.asList("RADIUS", "SPECIFIC", "COUNTRY").contains(pref)) return true;
        if (at == null) return false;
        if (pref.equals("COUNTRY")) return str(nearest(from), "country").equals(str(nearest(at), "country"));
        double dLat = Math.toRadians(at[0] - from[0]), dLng = Math.toRadians(at[1] - from[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(at[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h)) <= num(s, "location_range", 100);
    }

    /** A "lat", "lng" pair as numbers, or null. */
    private static double[] pos(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    JsonObject swipeUsers(Req r) {
        int me = id(r.user);
        String[] ll = r.text("latlng") == null ? new String[0] : r.text("latlng").split(",");
        // The device position is kept apart from the specific place the settings may hold.
        if (ll.length == 2) {
            r.user.addProperty("lat", ll[0].trim());
            r.user.addProperty("lng", ll[1].trim());
        }
        List<Integer> ids = new ArrayList<>();
        for (int o : users.keySet()) {
            if (allowed(me, o) && !likes.contains(key(me, o)) && !dislikes.contains(key(me, o))) ids.add(o);
        }
        // The seeder fixes the order, so the pages of one session do not overlap.
        Collections.shuffle(ids, new Random(r.integer("seeder", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (int o : ids) out.add(pub(o));
        return with(ok("Users"), "users", paged(out, r.integer("page", 1), "swipeuserspaginateupdate"));
    }

    private Match findMatch(int a, int b) {
        for (Match m : matches) if (m.has(a) && m.has(b)) return m;
        return null;
    }

    private Match match(int a, int b) {
        return match(a, b, next());
    }

    private Match match(int a, int b, int id) {
        likes.add(key(a, b));
        likes.add(key(b, a));
        Match m = findMatch(a, b);
        if (m == null) matches.add(m = new Match(id, a, b));
        return m;
    }

    private JsonObject matchView(Match m, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("conversation_id", m.conversationId);
        return with(o, "user", pub(m.other(me)));
    }

    JsonObject likeUser(Req r) {
        int me = id(r.user);
        Integer o = other(r, "user_id");
        if (o == null) return fail("User not found");
        likes.add(key(me, o));
        dislikes.remove(key(me, o));
        Match m = likes.contains(key(o, me)) ? match(me, o) : null;
        return with(ok(m == null ? "Liked" : "It's a match!"), "match", m == null ? null : matchView(m, me));
    }

    JsonObject dislikeUser(Req r) {
        int me = id(r.user);
        Integer o = other(r, "user_id");
        if (o == null) return fail("User not found");
        dislikes.add(key(me, o));
        likes.remove(key(me, o));
        return ok("Disliked");
    }

    /** Users who like `me` and whom `me` has not answered yet. */
    private List<Integer> likers(int me) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject u : users.values()) {
            int o = id(u);
            if (o != me && likes.contains(key(o, me)) && !likes.contains(key(me, o)) && !dislikes.contains(key(me, o))
                    && !blocked(me, o)) out.add(o);
        }
        return out;
    }

    JsonObject likes(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (int o : likers(id(r.user))) out.add(pub(o));
        return with(ok("Likes"), "liked_user", paged(out, r.integer("page", 1), "getlikes"));
    }

    JsonObject matchedUsers(Req r) {
        int me = id(r.user);
        List<JsonObject> out = new ArrayList<>();
        for (int i = matches.size() - 1; i >= 0; i--) {
            Match m = matches.get(i);
            int o = m.other(me);
            if (!m.has(me) || !users.containsKey(o) || blocked(me, o)) continue;
            JsonObject u = users.get(o), mu = new JsonObject();
            mu.addProperty("id", o);
            mu.addProperty("username", str(u, "username"));
            mu.addProperty("profile_pic", str(u, "profile_pic"));
            mu.addProperty("match_id", m.id);
            mu.addProperty("firebase_id", str(u, "firebase_id"));
            mu.addProperty("conversation_id", m.conversationId);
            out.add(mu);
        }
        JsonObject res = with(ok("Matches"), "users", paged(out, r.integer("page", 1), "getmatcheduserspaginate"));
        res.addProperty("liked_me", likers(me).size());
        res.addProperty("pending_request", pending(me).size());
        return res;
    }

    JsonObject updateConversation(Req r) {
        int me = id(r.user), mid = r.integer("match_id", -1);
        String conv = r.text("conversation_id");
        for (Match m : matches) {
            if (m.id != mid || !m.has(me)) continue;
            if (conv == null) return fail("conversation_id is required");
            m.conversationId = conv;
            return ok("Conversation saved");
        }
        return fail("Match not found");
    }

    JsonObject unmatch(Req r) {
        int me = id(r.user), o = r.integer("user_id", -1);
        Match m = findMatch(me, o);
        if (m == null || o == me) return fail("Match not found");
        matches.remove(m);
        likes.remove(key(me, o));
        likes.remove(key(o, me));
        dislikes.add(key(me, o));
        return ok("Unmatched");
    }

    JsonObject startVibe(Req r) {
        if (!own(r, "user_id")) return fail("You can only vybe as yourself");
        int me = id(r.user);
        long now = System.currentTimeMillis();
        vibes.values().removeIf(v -> v.user == me && v.match == null); // a new search replaces an old one
        for (Vibe v : vibes.values()) {
            if (v.user == me || v.match != null || now - v.started > VIBE_WINDOW_MS || blocked(me, v.user)) continue;
            v.match = match(me, v.user);
            JsonObject res = with(ok("It's a match!"), "user", pub(v.user));
            res.addProperty("vibe_id", v.id);
            return with(res, "match", matchView(v.match, me));
        }
        Vibe v = new Vibe(next(), me, now);
        vibes.put(v.id, v);
        JsonObject res = fail("Nobody else is vybing right now, keep looking");
        res.addProperty("vibe_id", v.id);
        return res;
    }

    JsonObject endVibe(Req r) {
        if (!own(r, "user_id")) return fail("You can only vybe as yourself");
        int me = id(r.user);
        Vibe v = vibes.get(r.integer("vibe_id", -1));
        if (v == null || v.user != me) return fail("Vybe not found");
        vibes.remove(v.id);
        if (v.match == null || !users.containsKey(v.match.other(me))) return fail("Nobody vybed with you this time");
        JsonObject res = with(ok("It's a match!"), "user", pub(v.match.other(me)));
        res.addProperty("vibe_id", v.id);
        return with(res, "match", matchView(v.match, me));
    }

    // ---- crushes ----

    private List<Crush> pending(int me) {
        List<Crush> out = new ArrayList<>();
        for (Crush c : crushes) if (c.to == me && users.containsKey(c.from) && !blocked(me, c.from)) out.add(c);
        return out;
    }

    private JsonObject crushView(Crush c, int shown) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("username", str(users.get(shown), "username"));
        o.addProperty("text", c.text);
        o.addProperty("profile_pic", str(users.get(shown), "profile_pic"));
        o.addProperty("type", c.type);
        return o;
    }

    JsonObject crushLeft(Req r) {
        return withData(ok("Crush requests left"), crushLeft.getOrDefault(id(r.user), CRUSH_QUOTA));
    }

    JsonObject requestCrush(Req r) {
        int me = id(r.user);
        Integer o = other(r, "crush_id");
        String text = r.text("text");
        if (o == null) return fail("User not found");
        if (text == null) return fail("Write something to your crush");
        if (text.length() > 100) return fail("Keep it under 100 characters");
        int left = crushLeft.getOrDefault(me, CRUSH_QUOTA);
        if (left < 1) return fail("You have no crush requests left");
        for (Crush c : crushes) if (c.from == me && c.to == o && c.type.equals("CRUSH")) return fail("You already sent this user a crush request");
        Crush c = new Crush(next(), me, o, text, "CRUSH");
        crushes.add(c);
        crushLeft.put(me, left - 1);
        JsonObject d = new JsonObject();
        d.addProperty("requests_left", left - 1);
        d.add("crush_request", crushView(c, o));
        return withData(ok("Crush request sent"), d);
    }

    JsonObject pendingCrushes(Req r) {
        JsonArray a = new JsonArray();
        for (Crush c : pending(id(r.user))) a.add(crushView(c, c.from));
        return withData(ok("Pending requests"), a);
    }

    JsonObject sentCrushes(Req r) {
        int me = id(r.user);
        JsonArray a = new JsonArray();
        for (Crush c : crushes) if (c.from == me && users.containsKey(c.to) && !blocked(me, c.to)) a.add(crushView(c, c.to));
        return withData(ok("Sent requests"), a);
    }

    JsonObject replyCrush(Req r) {
        int me = id(r.user), cid = r.integer("reply_id", -1);
        String status = r.text("status");
        Crush c = null;
        for (Crush x : pending(me)) if (x.id == cid) c = x;
        if (c == null) return fail("Request not found");
        if ("ACCEPT".equals(status)) {
            crushes.remove(c);
            match(me, c.from, c.id); // the app knows the match by the request's id
            return withData(ok("Request accepted"), pub(c.from));
        }
        if ("DECLINE".equals(status)) {
            crushes.remove(c);
            return ok("Request declined");
        }
        return fail("Status must be ACCEPT or DECLINE");
    }

    // ---- feeds and comments ----

    private JsonObject feedView(JsonObject f, int me) {
        JsonObject o = f.deepCopy();
        int fid = id(f), count = 0;
        for (Cmt c : comments.values()) if (c.feed == fid) count++;
        Set<Integer> likers = feedLikers.getOrDefault(fid, Collections.emptySet());
        o.addProperty("comments_count", count);
        o.addProperty("liked_by_auth_user", likers.contains(me));
        o.addProperty("upvotes_count", likers.size());
        return o;
    }

    JsonObject feeds(Req r) {
        List<JsonObject> all = new ArrayList<>(feeds.values());
        all.sort(Comparator.comparing((JsonObject f) -> str(f, "created_at")).thenComparing(Store::id).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : all) out.add(feedView(f, id(r.user)));
        JsonObject d = new JsonObject();
        d.add("feeds", paged(out, r.integer("page", 1), "getfeeds"));
        return withData(ok("Feeds"), d);
    }

    JsonObject feed(Req r) {
        JsonObject f = feeds.get(r.integer("feed_id", -1));
        return f == null ? fail("Post not found") : withData(ok("Post"), feedView(f, id(r.user)));
    }

    JsonObject likeFeed(Req r, boolean like) {
        int fid = r.integer("feed_id", -1);
        if (!feeds.containsKey(fid)) return fail("Post not found");
        Set<Integer> likers = feedLikers.computeIfAbsent(fid, k -> new HashSet<>());
        if (like) likers.add(id(r.user));
        else likers.remove(id(r.user));
        return ok(like ? "Post liked" : "Like removed");
    }

    JsonObject countView(Req r) {
        int fid = r.integer("feed_id", -1);
        if (!feeds.containsKey(fid)) return fail("Post not found");
        views.merge(fid, 1, Integer::sum);
        return ok("View counted");
    }

    JsonObject showInterest(Req r) {
        int me = id(r.user);
        Integer o = other(r, "requester_id");
        if (o == null) return fail("User not found");
        for (Crush c : crushes) if (c.from == me && c.to == o && c.type.equals("INTEREST")) return fail("You already showed interest");
        crushes.add(new Crush(next(), me, o, "is interested in your post", "INTEREST"));
        return ok("Interest sent");
    }

    private JsonObject cmtView(Cmt c) {
        JsonObject o = new JsonObject();
        JsonObject u = users.get(c.postedBy);
        int replies = 0;
        for (Cmt x : comments.values()) if (x.replyTo == c.id) replies++;
        o.addProperty("id", c.id);
        o.addProperty("posted_by", c.postedBy);
        o.addProperty("text", c.text);
        o.addProperty("created_at", c.createdAt);
        o.addProperty("username", str(u, "username"));
        o.addProperty("profile_pic", str(u, "profile_pic"));
        o.addProperty("replies_count", replies);
        return o;
    }

    /** Comments on a feed (parent 0) or replies to a comment, hiding people blocked either way. */
    private List<JsonObject> thread(int me, int feed, int parent, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>();
        for (Cmt c : comments.values()) {
            if ((parent == 0 ? c.feed == feed && c.replyTo == 0 : c.replyTo == parent) && !blocked(me, c.postedBy)) out.add(cmtView(c));
        }
        if (newestFirst) Collections.reverse(out);
        return out;
    }

    JsonObject comments(Req r) {
        int fid = r.integer("feed_id", -1);
        if (!feeds.containsKey(fid)) return fail("Post not found");
        return withData(ok("Comments"), paged(thread(id(r.user), fid, 0, true), r.integer("page", 1), "getcomments/" + fid));
    }

    JsonObject replies(Req r) {
        int cid = r.integer("comment_id", -1);
        if (!comments.containsKey(cid)) return fail("Comment not found");
        return withData(ok("Replies"), paged(thread(id(r.user), 0, cid, false), r.integer("page", 1), "getreplies/" + cid));
    }

    JsonObject comment(Req r) {
        Cmt c = comments.get(r.integer("comment_id", -1));
        return c == null ? fail("Comment not found") : withData(ok("Comment"), cmtView(c));
    }

    JsonObject postComment(Req r) {
        JsonObject f = feeds.get(r.integer("feed_id", -1));
        String text = r.text("text"), replyTo = r.text("reply_to");
        if (f == null) return fail("Post not found");
        if (num(f, "comment_type", 1) == 0) return fail("Comments are off for this post");
        if (text == null) return fail("Write a comment first");
        if (text.length() > 1000) return fail("Keep comments under 1000 characters");
        Cmt c = new Cmt();
        if (replyTo != null) {
            Cmt parent = comments.get(r.integer("reply_to", -1));
            if (parent == null || parent.feed != id(f)) return fail("The comment you reply to is gone");
            // Replies to a reply join the thread of its top comment.
            c.replyTo = parent.replyTo != 0 ? parent.replyTo : parent.id;
        }
        c.id = next();
        c.feed = id(f);
        c.postedBy = id(r.user);
        c.text = text;
        c.createdAt = now();
        comments.put(c.id, c);
        return withData(ok("Comment posted"), cmtView(c));
    }

    JsonObject deleteComment(Req r) {
        Cmt c = comments.get(r.integer("comment_id", -1));
        if (c == null) return fail("Comment not found");
        if (c.postedBy != id(r.user)) return fail("You can only delete your own comments");
        comments.remove(c.id);
        comments.values().removeIf(x -> x.replyTo == c.id);
        return ok("Comment deleted");
    }

    JsonObject reportComment(Req r) {
        Cmt c = comments.get(r.integer("comment_id", -1));
        if (c == null || c.feed != r.integer("feed_id", -1)) return fail("Comment not found");
        if (c.postedBy == id(r.user)) return fail("You cannot report your own comment");
        reports.add("comment " + c.id + " reported by " + id(r.user));
        return ok("Comment reported");
    }

    /** status true when an item newer than the last markRead exists. */
    JsonObject unread(Req r, Map<Integer, JsonObject> items, Map<Integer, Integer> seen, String what) {
        int newest = items.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
        return newest > seen.getOrDefault(id(r.user), 0) ? ok("New " + what) : fail("No new " + what);
    }

    JsonObject markRead(Req r, Map<Integer, JsonObject> items, Map<Integer, Integer> seen) {
        seen.put(id(r.user), items.keySet().stream().mapToInt(Integer::intValue).max().orElse(0));
        return ok("Marked as read");
    }

    // ---- events ----

    JsonObject events(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject e : events.values()) a.add(e.deepCopy());
        return with(ok("Events"), "events", a);
    }

    JsonObject event(Req r) {
        JsonObject e = events.get(r.integer("event_id", -1));
        return e == null ? fail("Event not found") : with(ok("Event"), "event", e.deepCopy());
    }

    JsonObject hasTicket(Req r) {
        int eid = r.integer("event_id", -1);
        if (!events.containsKey(eid)) return fail("Event not found");
        return tickets.contains(key(id(r.user), eid)) ? ok("You have a ticket") : fail("No ticket yet");
    }

    /** One free ticket per user for a PROMO event, while tickets last. */
    JsonObject freeTicket(Req r) {
        int eid = r.integer("event_id", -1);
        JsonObject e = events.get(eid);
        if (e == null) return fail("Event not found");
        if (!"PROMO".equals(str(e, "type"))) return fail("This event has no free tickets");
        if (tickets.contains(key(id(r.user), eid))) return fail("You already have a ticket");
        int left = num(e, "tickets_count", 0);
        if (left < 1) return fail("No tickets left");
        e.addProperty("tickets_count", String.valueOf(left - 1));
        tickets.add(key(id(r.user), eid));
        return with(ok("You won a free ticket"), "event", e.deepCopy());
    }

    // ---- safety ----

    JsonObject toggleBlock(Req r) {
        int me = id(r.user), o = r.integer("blocked_user", -1);
        if (!users.containsKey(o) || o == me) return fail("User not found");
        if (blocks.remove(key(me, o))) return ok("User unblocked");
        blocks.add(key(me, o));
        return ok("User blocked");
    }

    JsonObject blockedUsers(Req r) {
        JsonArray a = new JsonArray();
        for (int o : users.keySet()) if (blocks.contains(key(id(r.user), o))) a.add(pub(o));
        return withData(ok("Blocked users"), a);
    }

    JsonObject reportUser(Req r) {
        int me = id(r.user), o = r.integer("user_id", -1);
        if (!users.containsKey(o) || o == me) return fail("User not found");
        if (r.text("reason") == null) return fail("Give a reason");
        reports.add("user " + o + " reported by " + me + ": " + r.text("reason"));
        return ok("Report received");
    }

    // ---- location, phone and device ----

    JsonObject address(Req r) {
        String[] ll = r.text("latlng") == null ? new String[0] : r.text("latlng").split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return fail("latlng must be \"lat,lng\"");
        }
        JsonObject best = nearest(new double[]{lat, lng});
        if (best == null) return fail("Location not found");
        JsonObject loc = new JsonObject();
        loc.addProperty("area", str(best, "area"));
        loc.addProperty("country", str(best, "country"));
        return with(ok("Location"), "location", loc);
    }

    private JsonObject nearest(double[] at) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : places) {
            double dLat = p.get("lat").getAsDouble() - at[0], dLng = p.get("lng").getAsDouble() - at[1];
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    JsonObject sendPhoneCode(Req r) {
        String phone = r.text("phone");
        if (phone == null || !phone.matches("\\+?[0-9 ]{7,16}")) return fail("Enter a valid phone number");
        String code = String.format("%06d", random.nextInt(1_000_000));
        phoneCodes.put(phone, code);
        // An SMS service is not rebuilt: the text goes to standard output, where the start command shows it.
        System.out.println("SMS to " + phone + ": your Vybe verification code is " + code);
        return ok("Verification code sent");
    }

    JsonObject verifyPhoneCode(Req r) {
        String phone = r.text("phone"), code = r.text("verification_token");
        if (phone == null || code == null || !code.equals(phoneCodes.get(phone))) return fail("Invalid verification code");
        phoneCodes.remove(phone);
        r.user.addProperty("phone", phone);
        return ok("Phone number verified");
    }

    JsonObject setDevice(Req r) {
        String d = r.text("device_id");
        if (d == null) return fail("device_id is required");
        devices.computeIfAbsent(id(r.user), k -> new HashSet<>()).add(d);
        return ok("Device saved");
    }

    JsonObject unsetDevice(Req r) {
        Set<String> mine = devices.get(id(r.user));
        boolean removed = mine != null && mine.remove(r.get("current_device"));
        return removed ? ok("Device removed") : fail("Device not found");
    }

    JsonObject deviceInfo(Req r) {
        deviceInfo.put(id(r.user), r.headers.get("phonetype") + " " + r.headers.get("phonemodel") + " v" + r.headers.get("versionnumber"));
        return ok("Device info saved");
    }

    JsonObject lastSeen(Req r) {
        lastSeen.put(id(r.user), System.currentTimeMillis());
        return ok("Last seen updated");
    }

    /** Push delivery is not rebuilt: the notification is queued for the receiver's devices. */
    JsonObject chatMessage(Req r) {
        String username = r.text("username"), conv = r.text("conversation_id");
        if (username == null || conv == null) return fail("username and conversation_id are required");
        for (JsonObject u : users.values()) {
            if (!r.get("path_firebase_id").equals(str(u, "firebase_id"))) continue;
            if (blocked(id(r.user), id(u))) return fail("User not found");
            outbox.add(id(u) + " <- " + username + " in " + conv);
            return ok("Notification sent");
        }
        return fail("User not found");
    }

    // ---- billing ----

    private JsonObject plan(int planId) {
        for (JsonObject p : plans) if (id(p) == planId) return p;
        return null;
    }

    JsonObject plans(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : plans) a.add(p.deepCopy());
        return withData(ok("Plans"), a);
    }

    private String newPayment(int user, int planId) {
        String ref = "VYB-" + hex(8);
        payments.put(ref, new Payment(user, planId));
        return ref;
    }

    JsonObject payToken(Req r) {
        int planId = r.integer("plan_id", -1);
        if (plan(planId) == null) return fail("Plan not found");
        JsonObject d = new JsonObject();
        String ref = newPayment(id(r.user), planId);
        d.addProperty("reference", ref);
        // the Paystack stand-in reads the transaction's reference back from its access code
        d.addProperty("access", "AC-" + ref);
        return withData(ok("Payment started"), d);
    }

    JsonObject payMpesa(Req r) {
        int planId = r.integer("plan_id", -1);
        String phone = r.text("phone");
        if (plan(planId) == null) return fail("Plan not found");
        if (phone == null || !phone.matches("\\+?[0-9 ]{7,16}")) return fail("Enter a valid phone number");
        return withData(ok("Enter your M-Pesa PIN on your phone to pay"), newPayment(id(r.user), planId));
    }

    boolean markPaid(String reference) {
        Payment p = payments.get(reference);
        if (p != null) p.paid = true;
        return p != null;
    }

    JsonObject verifyPayment(Req r) {
        Payment p = payments.get(r.get("reference"));
        if (p == null || p.user != id(r.user)) return fail("Transaction not found");
        if (!p.paid) return fail("Payment not confirmed yet");
        r.user.addProperty("payment_status", "PAID");
        return ok("Payment confirmed");
    }

    JsonObject lastPurchase(Req r) {
        Payment last = null;
        for (Payment p : payments.values()) if (p.user == id(r.user)) last = p;
        if (last == null || !last.paid) return fail("No confirmed purchase");
        r.user.addProperty("payment_status", "PAID");
        return ok("Purchase confirmed");
    }

    JsonObject cards(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cards.values()) if (cardOwner.get(id(c)) == id(r.user)) a.add(c.deepCopy());
        return withData(ok("Cards"), a);
    }

    JsonObject deleteCard(Req r) {
        int cid = r.integer("bill_card_id", -1);
        Integer owner = cardOwner.get(cid);
        if (owner == null || owner != id(r.user)) return fail("Card not found");
        cards.remove(cid);
        cardOwner.remove(cid);
        return ok("Card removed");
    }
}
