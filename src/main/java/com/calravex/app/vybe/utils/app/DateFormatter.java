package com.calravex.app.vybe.utils.app;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date buckets and patterns for the chat headers and message times. All checks use the device's
 * time zone, so "today" is the user's calendar day.
 */
public class DateFormatter {

    /**
     * Patterns follow SimpleDateFormat. For example, TIME_12_HOURS turns 15:07 into "03:07 PM",
     * with AM/PM in the device language.
     */
    public enum Template {
        TIME_12_HOURS("hh:mm a"),
        STRING_DAY_MONTH_DATE("EEE, d MMM"),
        STRING_DAY_MONTH_YEAR("d MMM yyyy");

        private final String template;

        Template(String template) {
            this.template = template;
        }

        public String get() {
            return template;
        }
    }

    private DateFormatter() {

    }

    public static String format(Date date, Template template) {
        return format(date, template.get());
    }

    public static String format(Date date, String format) {
        // A missing date formats as an empty string, so the view shows nothing rather than
        // failing.
        if (date == null) return "";
        // SimpleDateFormat keeps mutable state, so a new one is built for each call rather than
        // shared.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Year and day of year are compared, so 23:59 and 00:01 the next morning are different
        // days.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    /**
     * Steps the calendar back one day rather than subtracting 24 hours, so daylight-saving days
     * still compare correctly.
     */
    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(date, yesterday.getTime());
    }

    /**
     * A null date never counts as the current year.
     */
    public static boolean isCurrentYear(Date date) {
        if (date == null) return false;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
