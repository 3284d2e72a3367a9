/*
 * Checks the referral screen reached from settings. The code it shows must match the one the
 * backend returns, the copy button must put it on the clipboard, and the share button must start a
 * chooser whose text contains it. api makes authenticated GET requests with the session's access
 * token, so the user must be logged in before it is called.
 */
package com.calravex.app.vybe.features.shared.referralcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.utils.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ReferralActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * A GET request with the current session's bearer token. try-with-resources closes the stream,
     * and a non-2xx status throws an IOException.
     */
    private String api(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SessionManager.getUserAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void settingsOpensMyReferralCodeToCopyAndShare() throws IOException {
        AppDriver app = new AppDriver().loginAsDemo().tap("navigation_profile").tap("settings_btn").tap("referral_view");
        assertTrue(app.waitFor(() -> app.top() instanceof ReferralActivity));
        // Waits so the code fetched from the server has reached codeTv.
        app.settle(1000);
        String code = ((TextView) app.find("codeTv")).getText().toString();
        assertTrue(api("user/getreferralcode").contains("\"ref_code\":\"" + code + "\""));

        app.tap("copyButton");
        ClipboardManager clipboard = (ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must be exactly the code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        app.tap("shareButton");
        Intent chooser = null;
        // Drains every activity started so far and keeps the last chooser intent. If none was
        // started, chooser stays null.
        for (Intent i; (i = shadowOf(app.app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser = i;
        }
        // A chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }
}
