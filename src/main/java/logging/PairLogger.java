/*
 * Turns optional key/value pairs into one comma-separated text and writes it as a single debug log
 * line, "method: data", under the given tag. This happens only when the caller's flag is set.
 */
package logging;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

public final class PairLogger {

    private static void appendPair(StringBuilder stringBuilder, Pair<String, Object> pair) {
        // A null key prints as "key" and a null value as "null"; byte arrays go through
        // ByteFormatter, and other values through toString.
        stringBuilder.append(pair.first == null ? "key" : pair.first);
        stringBuilder.append("=");

        if (pair.second == null) {
            stringBuilder.append("null");
        } else if (pair.second instanceof byte[]) {
            stringBuilder.append(ByteFormatter.format((byte[]) pair.second));
        } else {
            stringBuilder.append(pair.second.toString());
        }
    }

    private static String formatPairs(@Nullable Pair<String, Object>[] pairs) {
        StringBuilder stringBuilder = new StringBuilder();

        if (pairs == null || pairs.length == 0) {
            return "";
        }

        // The first pair is written alone, so separators fall only between pairs; ("id", 5) then
        // (null, null) gives "id=5, key=null".
        appendPair(stringBuilder, pairs[0]);
        for (int i = 1; i < pairs.length; i += 1) {
            final Pair<String, Object> pair = pairs[i];
            stringBuilder.append(", ");

            appendPair(stringBuilder, pair);
        }

        return stringBuilder.toString();
    }

    @SafeVarargs
    public static void logIfEnabled(boolean isEnabled, String tag, String method, @Nullable Pair<String, Object>... pairs) {
        if (isEnabled) {
            printLog(tag, method, formatPairs(pairs));
        }
    }

    private static void printLog(String tag, String method, String data) {
        Log.d(tag, method + ": " + data);
    }
}
