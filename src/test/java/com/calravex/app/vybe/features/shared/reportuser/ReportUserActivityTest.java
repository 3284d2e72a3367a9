/*
 * Walks the report flow from a profile opened by a link for userID=6: the report button must open
 * ReportUserActivity. Sending with no reason picked must raise the reason-required message. After
 * a reason is picked and a comment typed, sending must return to SharedProfileActivity with the
 * success message. Each test makes its own backend in a field initializer and stops it afterwards.
 */
package com.calravex.app.vybe.features.shared.reportuser;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.RadioGroup;

import com.calravex.app.vybe.AppDriver;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.sharedprofile.SharedProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.VybeBackend;

@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    private final VybeBackend backend = AppDriver.startBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void reportFromASharedProfileNeedsAReasonThenIsSent() {
        AppDriver app = new AppDriver().loginAsDemo();
        app.app.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.sampleapp.example/userProfile?userID=6")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitFor(() -> app.top() instanceof SharedProfileActivity);
        // A fixed one-second pause after the profile appears, before the report button is tapped.
        app.settle(1000);
        app.tap("report_button");
        assertTrue(app.top() instanceof ReportUserActivity);
        // The result is thrown away; the check at the send tap below uses only what events()
        // reports after that tap.
        app.events();

        app.tap("send_report_btn");
        assertTrue(app.events().contains(app.app.getString(R.string.report_reason_required)));
        RadioGroup reasons = (RadioGroup) app.find("report_reason_rg");
        // getChildAt(4) is the fifth reason in the group, counted from zero.
        reasons.check(reasons.getChildAt(4).getId());
        app.type("report_comment_et", "Photos are not his").tap("send_report_btn");
        assertTrue(app.waitFor(() -> app.top() instanceof SharedProfileActivity));
        assertTrue(app.events().contains(app.app.getString(R.string.report_success)));
    }
}
