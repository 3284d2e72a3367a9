/*
 * Date and time text helpers built on SimpleDateFormat. They format a picked calendar date,
 * convert a date string between two patterns, and turn a server timestamp into a relative "time
 * ago" label using plural resources. The public static pattern fields are shared defaults.
 * getTimeDifference reads outputPattern for dates older than a week, so changing that field
 * changes those labels everywhere.
 */
package com.calravex.app.vybe.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calravex.app.vybe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String inputPattern = "dd-MM-yyyy";
    public static String outputPattern = "dd MMM";
    public static String outputPattern_2 = "hh:mm a";
    public static String outputPattern_3 = "MMMM dd, yyyy";

    public static String inputPattern_2 = "HH:mm:ss";

    /**
     * Month is zero-based as in Calendar. setTimeInMillis(0) first clears the millisecond field,
     * which set() leaves untouched, so the result is exactly midnight in the default time zone.
     */
    public static String formatInfantDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day, 0, 0, 0);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(outputPattern_3, Locale.getDefault());
        return dateFormat.format(chosenDate);
    }

    /**
     * The parameters shadow the static pattern fields, and both formats use Locale.UK; empty input
     * and any parse failure give an empty string.
     */
    public static String parseDateTime(String dateTime, String inputPattern, String outputPattern) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date date = null;
        String str = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
            date = inputFormat.parse(dateTime);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);
            //noinspection UnusedAssignment
            str = "";
            if (date != null) {
                str = outputFormat.format(date);
            }
            return str;
        } catch (Exception ignored) {
            str = "";
        }
        return str;
    }

    public static String getTimeDifference(Context context, String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        String timeDifference;
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat localFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        // Formatting the current time through localFormat drops its milliseconds, so both sides of
        // the difference have whole-second precision.
        String currentTime = localFormat.format(Calendar.getInstance().getTime());

        try {
            Date date = serverFormat.parse(serverTime);
            Date localDate = localFormat.parse(localFormat.format(date));
            Date current_date = localFormat.parse(currentTime);
            long diff = current_date.getTime() - localDate.getTime(); // time difference in milli-seconds

            // Splits the gap into seconds, minutes and hours within their unit, plus whole days:
            // 90 minutes gives 0 days, 1 hour and 30 minutes.
            long diffSeconds = diff / 1000 % 60L;
            long diffMinutes = diff / (60 * 1000) % 60L;
            long diffHours = diff / (60 * 60 * 1000) % 24L;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Under a day, the label uses the largest non-zero unit among hours, minutes and
            // seconds; 1 to 7 days shows days, and more than 7 shows the date. A server time
            // slightly in the future gives negative parts, which fall through to seconds and are
            // shown as 0.
            if (diffDays < 1) {
                if (diffHours < 1) {
                    if (diffMinutes < 1) {
                        timeDifference = doSecondsFormat(context, (int) diffSeconds);
                    } else {
                        timeDifference = doMinutesFormat(context, (int) diffMinutes);
                    }
                } else {
                    timeDifference = doHourFormat(context, (int) diffHours);
                }
            } else if (diffDays > 7) {
                timeDifference = doParseServerTime(date, outputPattern);
            } else {
                timeDifference = doDaysFormat(context, (int) diffDays);
            }
            return timeDifference;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a parse fails.
        return "0 sec ago";
    }

    public static String doParseServerTime(Date serverTime, String outputPattern) {
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.US);
        return outputFormat.format(serverTime);
    }

    /**
     * Each of these four formatters clamps negatives to zero for both the plural choice and the
     * shown number.
     */
    private static String doSecondsFormat(Context context, int newValue) {
        Resources res = context.getResources();
        return res.getQuantityString(R.plurals.numberOfSecondsGone, newValue < 0 ? 0 : newValue, newValue < 0 ? 0 : newValue);
    }

    private static String doMinutesFormat(Context context, int newValue) {
        Resources res = context.getResources();
        return res.getQuantityString(R.plurals.numberOfMinutesGone, newValue < 0 ? 0 : newValue, newValue < 0 ? 0 : newValue);
    }

    private static String doHourFormat(Context context, int newValue) {
        Resources res = context.getResources();
        return res.getQuantityString(R.plurals.numberOfHoursGone, newValue < 0 ? 0 : newValue, newValue < 0 ? 0 : newValue);
    }

    private static String doDaysFormat(Context context, int newValue) {
        Resources res = context.getResources();
        return res.getQuantityString(R.plurals.numberOfDaysGone, newValue < 0 ? 0 : newValue, newValue < 0 ? 0 : newValue);
    }
}
