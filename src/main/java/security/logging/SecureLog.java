/*
 * Writes error and info entries to the Android log under a tag made from a fixed prefix plus the
 * caller's name. Null or empty messages are dropped before anything is logged. Only logErrorMasked
 * can mask a message, and masking swaps every second pattern-matching character for an asterisk.
 */
package security.logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * security logs
 */
public class SecureLog {
    /**
     * Applied to one character at a time, so it decides which characters count toward masking;
     * digits, ASCII letters and common CJK ideographs are among them.
     */
    private static final Pattern characterPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    // 每隔一个匹配字符替换为*
    private static String mask(String src) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        int length = src.length();
        // A lone character always becomes an asterisk, even one the pattern would not match, such
        // as a dash.
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder result = new StringBuilder(length);
        char temp;
        int currentPoint = 0;
        for (int i = 0; i < length; i++) {
            temp = src.charAt(i);
            if (characterPattern.matcher(String.valueOf(temp)).matches()) {
                // Only matching characters advance the counter, so others are neither masked nor
                // counted; for example "ab-cd" becomes "a*-c*".
                temp = 0 == (++currentPoint) % 2 ? '*' : temp;
            }
            result.append(temp);
        }
        return result.toString();
    }

    private static String buildMessage(String message, boolean isEncode) {
        // The 512 is only the starting capacity, and longer messages still fit.
        StringBuilder msgBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            if (isEncode) {
                msgBuilder.append(mask(message));
            } else {
                msgBuilder.append(message);
            }
        }
        return msgBuilder.toString();
    }

    /**
     * log error
     */
    public static void logError(String from, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(buildTag(from), buildMessage(message, false));
    }

    /**
     * log error, masking the message when requested
     */
    public static void logErrorMasked(String from, String message, boolean master) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The master flag alone decides whether the message is masked before logging.
        Log.e(buildTag(from), buildMessage(message, master));
    }

    private static String buildTag(String from) {
        return "SecurityComp10105308: " + from;
    }


    public static void logInfo(String from, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.i(buildTag(from), buildMessage(message, false));
    }
}
