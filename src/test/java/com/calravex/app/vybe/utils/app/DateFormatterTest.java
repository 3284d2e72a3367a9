/*
 * Checks the DateFormatter helpers against dates set relative to the current clock. The today and
 * yesterday checks go by calendar day rather than elapsed hours, the current year begins exactly
 * at midnight on January 1, and the three templates give fixed chat labels under the US locale.
 */
package com.calravex.app.vybe.utils.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatterTest {

    /**
     * Counts days from today's date, then sets the time of day and zeroes the seconds.
     * Milliseconds keep the current value. For example, at(-1, 0, 1) is 00:01 yesterday, which is
     * more than 24 hours ago.
     */
    private static Date at(int daysFromToday, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, daysFromToday);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    @Test
    public void bucketsFollowCalendarDaysNotElapsedHours() {
        // Early yesterday is more than 24 hours ago but still "yesterday"; late two days ago is
        // less than 48 hours ago but not.
        assertTrue(DateFormatter.isToday(at(0, 0, 1)));
        assertFalse(DateFormatter.isYesterday(at(0, 0, 1)));
        assertTrue(DateFormatter.isYesterday(at(-1, 0, 1)));
        assertFalse(DateFormatter.isToday(at(-1, 23, 59)));
        assertFalse(DateFormatter.isYesterday(at(-2, 23, 59)));
    }

    @Test
    public void currentYearStartsOnFirstOfJanuary() {
        Calendar jan1 = Calendar.getInstance();
        // This six-argument set also leaves the current milliseconds in place, so the instant is
        // midnight plus under a second. Stepping back one second below still lands on December 31
        // of the previous year.
        jan1.set(jan1.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        assertTrue(DateFormatter.isCurrentYear(jan1.getTime()));
        jan1.add(Calendar.SECOND, -1);
        assertFalse(DateFormatter.isCurrentYear(jan1.getTime()));
    }

    @Test
    public void templatesGiveTheChatLabels() {
        Locale saved = Locale.getDefault();
        // The AM/PM marker and the short day and month names follow the default locale, so the
        // locale is pinned here and restored in finally even when an assertion fails.
        Locale.setDefault(Locale.US);
        try {
            Calendar cal = Calendar.getInstance();
            // March 5, 2021 fell on a Friday, and 13:07 reads as 01:07 PM in the 12-hour template.
            cal.set(2021, Calendar.MARCH, 5, 13, 7, 0);
            assertEquals("01:07 PM", DateFormatter.format(cal.getTime(), DateFormatter.Template.TIME_12_HOURS));
            assertEquals("Fri, 5 Mar", DateFormatter.format(cal.getTime(), DateFormatter.Template.STRING_DAY_MONTH_DATE));
            assertEquals("5 Mar 2021", DateFormatter.format(cal.getTime(), DateFormatter.Template.STRING_DAY_MONTH_YEAR));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
