/*
 * Static helpers that turn counts, timestamps, digit strings and message types into display text,
 * build conversation keys, and test touches and the device's country. Most are pure functions of
 * their arguments. The rest read the signed-in user's uid from SessionManager, resources through a
 * Context, or the TelephonyManager. The only shared state is the suffix table, filled once in the
 * static block.
 */
package com.calravex.app.vybe.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.chat.Message;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CommonUtils {

    public static final String INTEREST_TYPE = "INTEREST";
    public static final String NORMAL_TYPE = "NORMAL";

    /**
     * Keyed by powers of 1000; floorEntry picks the largest key not above the value, so 1,500,000
     * gets "M".
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();

    public final static String USER_GUIDE = "https://site.example/user-guide.html";
    public final static String PRIVACY_POLICY = "https://site.example/privacypolicy.html";
    public final static String TERMS_OF_SERVICE = "https://site.example/eula.html";
    public final static String LINK_TREE = "https://linktr.ee/examplepage";
    public final static String OFFICIAL_WEBSITE = "https://site.example";
    public final static String SUPPORT_EMAIL = "support@site.example";

    public final static String EVENT_FORM = "https://forms.gle/exampleform";
    public final static String INSTAGRAM_PAGE = "https://instagram.com/example.page";
    public final static String FACEBOOK_PAGE = "https://facebook.com/example.page";
    public final static String TWITTER_PAGE = "https://twitter.com/example_page";

    public static final String GOOGLE_PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.calravex.app.vybe";

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Truncates rather than rounds: 999 stays "999", 1234 becomes "1.2k", 2000 becomes "2k" and
     * 15000 becomes "15k".
     */
    public static String formatNoLikes(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatNoLikes(Long.MIN_VALUE + 1);
        // Negatives reuse the positive path with a minus sign, which is why Long.MIN_VALUE is
        // nudged up by one first.
        if (value < 0) return "-" + formatNoLikes(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit: 1234 / 100 = 12, read as 1.2.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Tenths show only below 10 units and only when non-zero: 12 keeps 1.2, 20 gives 2.0 == 2
        // so no decimal, and 150 is not below 100.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public static String getUserFullName(String firstName, String lastName) {
        return String.format("%s %s", firstName, lastName);
    }

    private static String formatMessageDate(Date messageDate) {
        if (DateFormatter.isToday(messageDate)) {
            return "Today";
        } else if (DateFormatter.isYesterday(messageDate)) {
            return "Yesterday";
        } else {
            return DateFormatter.format(messageDate, "d MMM");
        }
    }

    /**
     * Expects epoch milliseconds as text; any failure, including null or non-numeric input, yields
     * the "Date" label.
     */
    public static String parseAndFormatMessageDate(String date) {
        try {
            return formatMessageDate(new Date(Long.parseLong(date)));
        } catch (Exception e) {
            return "Date";
        }
    }

    /**
     * The larger id goes first so both participants derive the same key: (5, 9, 3) and (9, 5, 3)
     * both give "9-5-3".
     */
    public static String generateConversationUid(int userId, int tagId, int confessionId) {
        if (userId > tagId) {
            return userId + "-" + tagId + "-" + confessionId;
        } else {
            return tagId + "-" + userId + "-" + confessionId;
        }
    }

    /**
     * Picks the other participant: the first id that differs from the signed-in uid, or null if
     * the list is empty or holds only that uid.
     */
    public static String getUserIdFromArray(List<String> userIds) {
        for (String userId : userIds) {
            if (!SessionManager.getUserFirebaseUid().equals(userId)) {
                return userId;
            }
        }
        return null;
    }

    /**
     * A string of exactly length characters is not short.
     */
    public static boolean inputShort(String input, int length) {
        return TextUtils.isEmpty(input) || input.length() < length;
    }

    /**
     * Counts whole 28-day periods, truncated: 55 days gives 1.
     */
    public static int getNoOfMonths(int totalDays) {
        return totalDays / 28;
    }

    private static String cleanNumber(String number) {
        return number.replaceAll("\\s", "");
    }

    /**
     * Keeps the first numDigits characters together, then splits the rest into groups of four;
     * input no longer than numDigits comes back unspaced. With numDigits 4, "1234567890123" gives
     * "1234 5678 9012 3".
     */
    public static String formatForViewing(String number, int numDigits) {
        String cleanNumber = cleanNumber(number);
        int numberLength = cleanNumber.length();

        if (numberLength <= numDigits) {
            return cleanNumber;
        }

        List<String> separators = new ArrayList<>();
        int[] groupingIndexes = {0, 0, 0, 0};
        for (int group : new int[]{4, 4, 4, 4}) {
            separators.add(" ");
            groupingIndexes[separators.size() - 1] = group;
        }

        // leading digits, then up to four groups; anything beyond is dropped
        String firstGroup = cleanNumber.substring(0, numDigits);
        // Ends are clamped to the length, so once the digits run out the later groups are empty
        // and their separators become trailing spaces, which trim then removes.
        int endIndex = Math.min(groupingIndexes[0] + numDigits, numberLength);
        String secondGroup = cleanNumber.substring(numDigits, endIndex);
        int startIndex = endIndex;
        endIndex = Math.min(groupingIndexes[1] + startIndex, numberLength);
        String thirdGroup = cleanNumber.substring(startIndex, endIndex);
        startIndex = endIndex;
        endIndex = Math.min(groupingIndexes[2] + startIndex, numberLength);
        String fourthGroup = cleanNumber.substring(startIndex, endIndex);
        startIndex = endIndex;
        endIndex = Math.min(groupingIndexes[3] + startIndex, numberLength);
        String fifthGroup = cleanNumber.substring(startIndex, endIndex);

        return String.format("%s%s%s%s%s%s%s%s%s", firstGroup,
                separators.get(0), secondGroup,
                separators.get(1), thirdGroup,
                separators.get(2), fourthGroup,
                separators.get(2), fifthGroup).trim();
    }

    /**
     * Negatives are clamped to zero for both the plural choice and the shown number.
     */
    public static String doReplyFormat(Context context, int newValue) {
        Resources res = context.getResources();
        return res.getQuantityString(R.plurals.numberOfReplies, newValue < 0 ? 0 : newValue, newValue < 0 ? 0 : newValue);
    }

    /**
     * Shifts the event's view-relative coordinates by the view's left and top into the parent
     * coordinates of its bounds, so the test amounts to 0 <= x < width and 0 <= y < height.
     */
    public static boolean isMotionEventInsideView(View view, MotionEvent event) {
        Rect viewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return viewRect.contains(view.getLeft() + ((int) event.getX()), view.getTop() + ((int) event.getY()));
    }

    /**
     * Rolls a full 60 seconds into the next minute and wraps 60 minutes to 0: (60, 4) gives "5:00"
     * and (7, 2) gives "2:07".
     */
    public static String getRecorderTime(int seconds, int minutes) {
        if (seconds == 60) {
            seconds = 0;
            minutes++;
        }
        if (minutes == 60) {
            minutes = 0;
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * Unknown types keep the raw message; a null contentType throws NullPointerException from the
     * String switch.
     */
    public static String doGetLastMessage(Context context, String lastMessage, String contentType) {
        String returnValue = lastMessage;
        switch (contentType) {
            case "text":
                returnValue = lastMessage;
                break;
            case "audio":
                returnValue = context.getString(R.string.vybe_file_audio_format);
                break;
            case "image":
                returnValue = context.getString(R.string.vybe_file_image_format);
                break;
            case "question":
                returnValue = context.getString(R.string.asked_a_question);
                break;
        }
        return returnValue;
    }

    public static String getReplyContent(Context context, Message message) {
        String replyString = "";

        // Without a content type, the presence of an image URL decides between the photo label and
        // the message body.
        if (message.getContentType() == null) {
            if (TextUtils.isEmpty(message.getImageUrl())) {
                replyString = message.getMessage();
            } else {
                replyString = context.getString(R.string.photo_message);
            }
        } else {
            switch (message.getContentType()) {
                case "text":
                    replyString = message.getMessage();
                    break;
                case "image":
                    replyString = context.getString(R.string.photo_message);
                    break;
                case "audio":
                    replyString = context.getString(R.string.audio_message);
                    break;
                default:
                    replyString = message.getMessage();
                    break;
            }
        }
        return replyString;
    }

    /**
     * Uses the SIM country first and the network country as a fallback; if neither is known the
     * result is false.
     */
    public static boolean isMpesaCountry(Context context) {
        String simCountry = detectSIMCountry(context);
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = detectNetworkCountry(context);
        }
        if (TextUtils.isEmpty(simCountry)) {
            return false;
        }
        return isKenyaTanzaniaCountry(simCountry);
    }

    /**
     * Matches the two- and three-letter ISO codes for Kenya and Tanzania, ignoring case.
     */
    private static boolean isKenyaTanzaniaCountry(String simCountry) {
        return simCountry.equalsIgnoreCase("ke") || simCountry.equalsIgnoreCase("ken")
                || simCountry.equalsIgnoreCase("tz") || simCountry.equalsIgnoreCase("tza");
    }

    /**
     * Any failure, such as a missing service, becomes null so the caller tries the next source.
     */
    private static String detectSIMCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimCountryIso();
        } catch (Exception e) {
            return null;
        }
    }

    private static String detectNetworkCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkCountryIso();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stops at zero: 5 gives 4 and 0 gives 0; a negative input still decreases.
     */
    public static int doDecreaseValue(int leftValue) {
        return leftValue == 0 ? leftValue : --leftValue;
    }
}
