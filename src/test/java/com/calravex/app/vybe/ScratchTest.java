package com.calravex.app.vybe;

import android.view.View;
import android.view.ViewGroup;
import com.getkeepsafe.taptargetview.TapTargetView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private final VybeBackend backend = AppDriver.startBackend();
    @After public void stop() { backend.stop(); }

    static TapTargetView tour(AppDriver app) {
        ViewGroup decor = (ViewGroup) app.top().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        return null;
    }

    static String topName(AppDriver app) {
        com.yuyakaido.android.cardstackview.CardStackView csv = (com.yuyakaido.android.cardstackview.CardStackView) app.find("card_stack_view");
        com.yuyakaido.android.cardstackview.CardStackLayoutManager m = (com.yuyakaido.android.cardstackview.CardStackLayoutManager) csv.getLayoutManager();
        View top = m.findViewByPosition(m.getTopPosition());
        return top == null ? null : ((android.widget.TextView) top.findViewById(R.id.profile_name)).getText().toString();
    }

    static String http(VybeBackend b, String method, String path, String token, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(b.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) { c.setDoOutput(true); c.setRequestProperty("Content-Type", "application/json"); c.getOutputStream().write(json.getBytes()); }
        return new String(c.getInputStream().readAllBytes());
    }

    @Test public void walk() throws Exception {
        String login = http(backend, "POST", "login", null, "{\"email\":\"demo.account@mail.example\"}");
        String token = com.google.gson.JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("user").get("api_token").getAsString();
        String pay = http(backend, "GET", "billing/token?plan_id=1", token, null);
        String ref = com.google.gson.JsonParser.parseString(pay).getAsJsonObject().getAsJsonObject("data").get("reference").getAsString();
        System.out.println("PAID " + VybeBackend.markPaid(ref) + http(backend, "GET", "billing/transaction?reference=" + ref, token, null));
        AppDriver app = new AppDriver().loginAsDemo();
        System.out.println("STATUS " + com.calravex.app.vybe.utils.manager.SessionManager.getUserPaymentStatus());
        for (String t : new String[]{"appTourRecall","appTourNope","appTourCrush","appTourLike","appTourVybe"}) com.calravex.app.vybe.utils.manager.DeviceManager.setSeenAppTour(t);
        app.tap("nope_profile_btn"); app.settle(800); String before = topName(app);
        app.tap("refresh_card_btn"); app.settle(1500); System.out.println("REWOUND " + before + " -> " + topName(app) + app.events());
        app.tap("action_bar_filter"); app.settle(1000);
        System.out.println("FILTER " + app.screen() + app.events());
        System.out.println("SW " + ((android.widget.CompoundButton) app.find("show_men_switch")).isChecked() + ((android.widget.CompoundButton) app.find("show_women_switch")).isChecked());
        app.tap("show_women_switch"); app.tap("action_bar_done");
        System.out.println("NOGENDER " + app.events());
        app.tap("show_women_switch"); 
        app.tap("location_view"); System.out.println("SHEET " + app.screen());
        app.tap("specificLocationView"); app.settle(1000);
        System.out.println("MAP " + app.screen() + app.events());
        View map = app.find("map");
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, map.getWidth()/2f + 10, map.getHeight()/2f + 10, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, map.getWidth()/2f + 10, map.getHeight()/2f + 10, 0));
        app.settle(1000);
        System.out.println("TAPPED " + app.screen() + app.events());
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, map.getWidth()/2f + 10, map.getHeight()/2f + 10, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, map.getWidth()/2f + 10, map.getHeight()/2f + 10, 0));
        app.settle(1000);
        System.out.println("MARKER " + app.screen() + app.events());
        app.tap("confirmationButton"); app.settle(1000);
        System.out.println("BACK " + app.screen() + app.events());
        app.tap("action_bar_done"); app.settle(1500);
        System.out.println("DONE " + app.screen() + app.events() + http(backend, "GET", "getsettings", token, null));
    }
}
