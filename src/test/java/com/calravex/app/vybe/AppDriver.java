package com.calravex.app.vybe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import androidx.recyclerview.widget.RecyclerView;

import com.calravex.app.vybe.features.hookup.main.SwipeMainActivity;
import com.calravex.app.vybe.features.shared.whatsnew.WhatsNewActivity;
import com.calravex.app.vybe.utils.firebase.VybeMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import backend.VybeBackend;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the app under Robolectric the way a device would: starts the launcher, launches every activity the
 * app starts, returns results to the caller, drops finished ones, and lets a person or a test use the
 * screens by view id names (tap, long tap, hold, type, back) and shake the phone. Used by the start command
 * (AppConsole) and the tests.
 */
public class AppDriver {

    /**
     * A requestCode of -1 means a plain start. A code of 0 or more means the caller awaits a
     * result, which finished() delivers.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent startedWith;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent startedWith, int requestCode) {
            this.controller = controller;
            this.startedWith = startedWith;
            this.requestCode = requestCode;
        }
    }

    /**
     * Index 0 is the bottom of the task and the last entry is the activity in front.
     */
    private final List<Entry> stack = new ArrayList<>();
    private Activity outsideAsker; // the activity whose request for a result left the app, and that request
    private Intent outsideRequest;
    /**
     * The latest toast stays returned until a new one is shown, so it is kept here and each toast
     * is logged only once.
     */
    private Toast lastToast;
    private final StringBuilder log = new StringBuilder();

    public final Application app = RuntimeEnvironment.getApplication();

    /** Starts a freshly seeded backend stand-in on 127.0.0.1 and points the app at it (stop it after the test). */
    public static VybeBackend startBackend() {
        try {
            VybeBackend backend = VybeBackend.start(0);
            System.setProperty("vybe.base.url", backend.baseUrl());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Answers "allow" to the app's permission prompts, as the person at the console does. */
    public AppDriver grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        return this;
    }

    /** Puts a Google account on the device, as its owner did in the system settings (Google sign-in lists it). */
    public AppDriver addGoogleAccount(String email) {
        return addAccount(email, "com.google");
    }

    /** Puts an account of that type on the device (Facebook sign-in lists type LoginButton.ACCOUNT_TYPE). */
    public AppDriver addAccount(String email, String type) {
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, type));
        return this;
    }

    /** Gives the device a location fix, as its GPS does. */
    public AppDriver locatedAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        return this;
    }

    /** README's example: from the launcher through onboarding and the demo login to the swipe deck. */
    public AppDriver loginAsDemo() {
        grantPermissions().start();
        // The id "button1" is found among Android's own ids (see find): it is the positive button
        // of a system dialog.
        swipe("onboarding_view_pager", true).swipe("onboarding_view_pager", true).tap("skip_btn");
        longTap("app_logo").tap("button1");
        // These screens appear only after the backend has answered, so the driver waits for them
        // instead of settling for a fixed time.
        if (!waitFor(() -> top() instanceof WhatsNewActivity)) throw new AssertionError(screen());
        tap("close_page_btn");
        if (!waitFor(() -> top() instanceof SwipeMainActivity)) throw new AssertionError(screen());
        settle(1000);
        return this;
    }

    /** Launches the app's launcher activity, as tapping its icon does. */
    public AppDriver start() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Launches the app with a given intent (a notification tap, a link). */
    public AppDriver start(Intent intent) {
        // An empty stack counts as a new process. After the last activity has finished, the next
        // start creates the providers and clears the shared singletons again.
        if (stack.isEmpty()) startProviders(); // else the app's process is already running
        launch(intent, -1);
        settle(300);
        return this;
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    private void startProviders() {
        try {
            // one JVM runs many app processes: ML Kit's context and the event bus (with the screens still
            // registered on it) of an earlier one are cleared
            for (Field f : MlKitContext.class.getDeclaredFields()) {
                if (f.getType() != AtomicReference.class) continue;
                f.setAccessible(true);
                ((AtomicReference<?>) f.get(null)).set(null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // The providers field is null when the manifest declares none.
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Runs the main thread and background work for about ms milliseconds of app time, then on while the backend
     * answers a request or a call is on its way there, and two steps more, in which the main thread runs what
     * the answers posted; the app's clock stands still meanwhile.
     */
    public void settle(long ms) {
        // The clock moves in 20 ms steps, counting both 0 and ms. For example, settle(300) runs 16
        // steps, which is 320 ms, and settle(0) still runs one step of 20 ms.
        for (long t = 0; t <= ms; t += 20) {
            step(20);
        }
        // quiet counts consecutive steps with no open request and no busy io thread, and two are
        // needed. The cap of 5000 steps ends a request that hangs without any error.
        for (int quiet = 0, i = 0; quiet < 2 && i < 5000; i++) {
            quiet = VybeBackend.OPEN.get() > 0 || calling() ? 0 : quiet + 1;
            step(0); // the app's clock stands still: a request that comes and goes does not move it on
        }
    }

    /** Whether one of RxJava's io threads, on which the app calls the backend, is at work (on its way there). */
    private static boolean calling() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        // activeCount is only an estimate and enumerate drops threads that do not fit, hence the
        // doubled array.
        Thread[] threads = new Thread[root.activeCount() * 2];
        for (int i = root.enumerate(threads) - 1; i >= 0; i--) {
            Thread.State state = threads[i].getState();
            // Idle pool threads wait (WAITING or TIMED_WAITING) and so count as not calling. A
            // thread blocked in a socket read shows as RUNNABLE.
            if (threads[i].getName().startsWith("RxCachedThreadScheduler")
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) return true;
        }
        return false;
    }

    /** Runs the app until the condition holds (up to ten seconds); false if it never did. */
    public boolean waitFor(BooleanSupplier condition) {
        // 500 steps of 20 ms each make ten seconds of app time.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return true;
            step(20);
        }
        return condition.getAsBoolean();
    }

    private void step(long ms) {
        try {
            Thread.sleep(2); // lets the network and io threads answer
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // With ms 0 the clock stays put and only the tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Robolectric hands back the newest start first; a task stack (a notification's) starts oldest first
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Each call removes the start it returns, so every start is launched once.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) launch(next.intent, next.requestCode);
        // Going from the top down keeps the lower indexes valid while entries are removed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing() || e.controller.get().isDestroyed()) {
                stack.remove(i);
                finished(e, i);
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            log.append("toast: ").append(toastText(toast)).append('\n');
        }
    }

    private void launch(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            log.append("outside the app: ").append(intent).append('\n');
            if (requestCode >= 0) {
                // Only the latest outside request for a result is kept, and pick() answers it.
                outsideAsker = top();
                outsideRequest = intent;
            }
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            log.append("no such activity: ").append(component.getClassName()).append('\n');
            return;
        }
        if (!stack.isEmpty()) {
            // The activity in front is paused and stopped first, as the system does before the
            // next one is shown.
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        // Cleared entries only finish here; the next step removes them. Because the new entry is
        // above them, they get no result and nothing is resumed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) e.controller.get().finish();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, intent, requestCode));
        controller.setup();
    }

    private void finished(Entry e, int index) {
        if (!e.controller.get().isDestroyed()) e.controller.pause().stop().destroy();
        // Only the entry that was in front, with another one below it, hands over a result and
        // brings the one below back. An activity finishing under another one leaves the front
        // alone.
        if (index == 0 || index != stack.size()) return;
        Entry below = stack.get(index - 1);
        if (e.requestCode >= 0) {
            ShadowActivity finished = shadowOf(e.controller.get());
            shadowOf(below.controller.get()).receiveResult(e.startedWith, finished.getResultCode(),
                    finished.getResultIntent());
        }
        // The activity below was paused and stopped when this one was launched.
        below.controller.restart().resume();
    }

    /**
     * The view with this id name on the topmost window that has it (dialogs and sheets above the activity);
     * a name that is no id stands for a tappable view's class (e.g. a TapTargetView tour over the screen)
     * or a shown text (an account in a list, a year in a date picker).
     */
    public View find(String idName) {
        // A name made only of digits is matched as a shown text or class name, never as an id.
        boolean number = idName.matches("\\d+"); // getIdentifier returns a number itself, as an id
        int id = number ? 0 : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // This falls back to Android's own ids, such as button1 of a system dialog.
        if (id == 0 && !number) id = app.getResources().getIdentifier(idName, "id", "android");
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Hidden windows are skipped, and the topmost window that has the view wins.
            View v = !roots.get(i).isShown() ? null : id != 0 ? roots.get(i).findViewById(id) : topmostOfClass(roots.get(i), idName);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no view shown with id " + idName + "\n" + screen());
    }

    private static View topmostOfClass(View v, String className) {
        // A later match in depth-first order overrides an earlier one, so the view drawn on top is
        // returned.
        View found = v.isShown() && (v.getClass().getSimpleName().equals(className) || link(v, className) != null
                || v instanceof TextView && ((TextView) v).getText().toString().equals(className)) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = topmostOfClass(((ViewGroup) v).getChildAt(i), className);
                if (child != null) found = child;
            }
        }
        return found;
    }

    /**
     * The top activity's window and the windows above it (dialogs, sheets, also those it opened in onCreate,
     * before its own window was added); those of activities below are hidden.
     */
    private List<View> windows() {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        int from = top() == null ? -1 : roots.indexOf(top().getWindow().getDecorView());
        // The activity's decor is not listed yet, so every window counts.
        if (from < 0) return roots;
        List<View> shown = new ArrayList<>(roots.subList(from, roots.size()));
        for (View early : roots.subList(0, from)) {
            Context c = early.getContext();
            while (c instanceof ContextWrapper && c != top()) c = ((ContextWrapper) c).getBaseContext();
            // Index 1 places these windows just above the activity's own window and below those
            // added later.
            if (c == top()) shown.add(1, early);
        }
        return shown;
    }

    /** The link (a clickable span) in this view's text whose words are these, or null. */
    private static ClickableSpan link(View v, String words) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) v).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(words)) return span;
        }
        return null;
    }

    /** A touch goes to the innermost view that takes it (a text in a list row: the row). */
    private static View taker(View v, Predicate<View> takes) {
        // The climb stops at the first view that takes the touch, at a list row, or at the root.
        // If none takes it, the view found is used.
        for (View t = v; !takes.test(t) && !(t.getParent() instanceof AdapterView) && t.getParent() instanceof View; ) {
            t = (View) t.getParent();
            if (takes.test(t)) v = t;
        }
        return v;
    }

    public AppDriver tap(String idName) {
        View v = find(idName);
        if (link(v, idName) != null) {
            link(v, idName).onClick(v);
            settle(300);
            return this;
        }
        v = taker(v, View::isClickable);
        if (!v.isEnabled()) throw new AssertionError(idName + " is disabled");
        // performClick returns false when no listener exists. A list row with no listener is then
        // clicked as the list's item.
        if (!v.performClick() && !v.callOnClick() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent(); // an item of a list (a year in a date picker)
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        settle(300);
        return this;
    }

    public AppDriver longTap(String idName) {
        taker(find(idName), View::isLongClickable).performLongClick();
        settle(300);
        return this;
    }

    /** Presses the view, keeps it down for ms milliseconds and releases it (a record button). */
    public AppDriver hold(String idName, long ms) {
        View v = find(idName);
        // The touch lands at (5, 5), near the view's top-left corner.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(300);
        return this;
    }

    /** Drags a finger across the view at half its height, from and to these percentages of its width (a seek bar's thumb). */
    public AppDriver drag(String idName, float fromPercent, float toPercent) {
        View v = find(idName);
        float y = v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getWidth() * fromPercent / 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            // There are ten moves, 20 ms apart. For example, on a 200 px wide view, dragging from
            // 20 to 80 puts move 5 at 200 * 50 / 100 = 100 px.
            float x = v.getWidth() * (fromPercent + (toPercent - fromPercent) * i / 10) / 100;
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, v.getWidth() * toPercent / 100, y, 0));
        settle(300);
        return this;
    }

    /** Shakes the phone: one accelerometer reading of about 5 g (the device needs an accelerometer). */
    public AppDriver shake() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        float g = SensorManager.GRAVITY_EARTH;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{3 * g, 3 * g, 3 * g}).setTimestamp(System.nanoTime()).build());
        settle(300);
        return this;
    }

    /** Turns a ViewPager to its next page (or the previous one), or scrolls a list by a screenful, as a finger swipe does. */
    public AppDriver swipe(String idName, boolean forward) {
        if (find(idName) instanceof ListView) {
            ListView list = (ListView) find(idName);
            // The list jumps by the number of rows shown, and backwards it stops at row 0.
            list.setSelection(Math.max(0, list.getFirstVisiblePosition() + (forward ? 1 : -1) * list.getChildCount()));
            settle(300);
            return this;
        }
        if (find(idName) instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) find(idName);
            list.scrollBy(0, (forward ? 1 : -1) * list.getHeight());
            settle(300);
            return this;
        }
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) find(idName);
        pager.setCurrentItem(pager.getCurrentItem() + (forward ? 1 : -1), true);
        settle(300);
        return this;
    }

    public AppDriver type(String idName, String text) {
        View v = find(idName);
        ((EditText) v).setText(text);
        settle(100);
        return this;
    }

    /** Delivers a push as FCM does (a notification title, a data payload "key=value"), to the app's messaging service. */
    public AppDriver push(String type, String title, String... data) {
        Bundle message = new Bundle();
        // With gcm.n.e set, RemoteMessage reads the gcm.n.* keys as its notification part.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("type", type);
        // The value may itself contain '=', because only the first '=' splits the pair.
        for (String pair : data) message.putString(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        // Only notifications added by this push are logged. Group summaries are skipped because
        // they stand for no single message.
        List<Notification> before = notifications().getAllNotifications();
        // Each push creates a new service instance, which is never destroyed.
        Robolectric.buildService(VybeMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        for (Notification n : notifications().getAllNotifications()) {
            if (before.contains(n) || (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) continue;
            log.append("notification: ").append(n.extras.getString(Notification.EXTRA_TITLE)).append('\n');
        }
        settle(100);
        return this;
    }

    /** Taps the shown notification with this title, as in the notification shade. */
    public AppDriver openNotification(String title) {
        for (Notification n : notifications().getAllNotifications()) {
            if (!title.equals(n.extras.getString(Notification.EXTRA_TITLE)) || (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) continue;
            try {
                n.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            settle(300);
            return this;
        }
        throw new AssertionError("no notification titled " + title);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Answers the last request for a result that left the app (the system photo picker) with this file, as
     * the outside app does when the person chooses it there: RESULT_OK, the file's Uri as data.
     */
    public AppDriver pick(String path) {
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) throw new AssertionError("no such file: " + file);
        // The request is cleared after one answer, so a second pick fails until the app asks
        // again.
        if (outsideRequest == null || outsideAsker.isDestroyed()) throw new AssertionError("nothing outside the app awaits an answer");
        shadowOf(outsideAsker).receiveResult(outsideRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        outsideRequest = null;
        settle(500);
        return this;
    }

    /** Back goes to the topmost window: a showing dialog, sheet or popup takes it first (a cancelable one closes). */
    public AppDriver back() {
        View window = null;
        // The last shown window in windows() order is the topmost.
        for (View root : windows()) if (root.isShown()) window = root;
        if (window != null && window != top().getWindow().getDecorView()) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed(); // as the system calls it for an app without predictive back
        }
        settle(300);
        return this;
    }

    /** What happened since the last call (toasts, intents that leave the app). */
    public String events() {
        String s = log.toString();
        log.setLength(0);
        return s;
    }

    /** Every shown view that has an id, a text or a click listener, window by window: id name, class, text. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== " + (top() == null ? "no activity" : top().getClass().getSimpleName()) + "\n");
        for (View root : windows()) {
            if (root.isShown()) describe(root, 0, sb);
        }
        return sb.toString();
    }

    private void describe(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // generated ids have no name
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // An empty field shows its hint, so the field can still be found by what it displays.
        if (v instanceof EditText && (text == null || text.length() == 0)) text = ((EditText) v).getHint();
        if (!id.isEmpty() || text != null && text.length() > 0 || v.hasOnClickListeners()) {
            // Indentation stops at 12 levels, which is 24 spaces.
            sb.append("  ".repeat(Math.min(depth, 12))).append(id.isEmpty() ? "-" : id).append(' ')
                    .append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), depth + 1, sb);
        }
    }

    private static String toastText(Toast toast) {
        // This reads the latest toast, which is the one step() just took.
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() instanceof TextView) text = ((TextView) toast.getView()).getText().toString();
        if (text == null && toast.getView() instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) toast.getView();
            // For a custom toast view, the first TextView child gives the text, one level deep.
            for (int i = 0; i < g.getChildCount() && text == null; i++) {
                if (g.getChildAt(i) instanceof TextView) text = ((TextView) g.getChildAt(i)).getText().toString();
            }
        }
        return text;
    }
}
