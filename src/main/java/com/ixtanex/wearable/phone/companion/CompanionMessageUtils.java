/*
 * Orders protobuf companion messages: a lower priority number comes first, and ties fall back to
 * ascending sequence number. Priority is looked up by message tag in a fixed table, with unlisted
 * tags at 1000, and the low-priority flag overrides the tag.
 */
package com.ixtanex.wearable.phone.companion;

import com.ixtanex.wearable.phone.companion.proto.Companion;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class CompanionMessageUtils {
    private static final Long DEFAULT_PRIORITY = 1000L;
    private static final Long LOW_PRIORITY = 10000L;
    private static final String KEY_LOW_PRIORITY = "TS.LOW_PRIORITY";

    /**
     * All listed values are 10000 or above, so these messages sort after every default-priority
     * one.
     */
    private static final Map<String, Long> TAG_PRIORITY = new HashMap<>();

    static {
        TAG_PRIORITY.put("com.ixtanex.wearable.NETWORK_PROXY", LOW_PRIORITY);
        TAG_PRIORITY.put("TS.TCP_UDP_PROXY", LOW_PRIORITY + 1);
        TAG_PRIORITY.put(KEY_LOW_PRIORITY, LOW_PRIORITY + 2);
    }

    /**
     * Comparison instead of subtraction, so extreme values cannot overflow the sign.
     */
    private static int compareLong(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }

    public static Comparator<? super Companion.Message> getComparator() {
        return new Comparator<Companion.Message>() {
            @Override
            public int compare(final Companion.Message o1, final Companion.Message o2) {
                int result = compareLong(getPriority(o1), getPriority(o2));
                if (result != 0) {
                    return result;
                }
                return compareLong(o1.getSequence(), o2.getSequence());
            }
        };
    }

    public static long getPriority(final Companion.Message msg) {
        if (msg == null || msg.getHeader() == null || msg.getHeader().getMessageTag() == null) {
            return DEFAULT_PRIORITY;
        }
        Long priority;
        // For example, "TS.TCP_UDP_PROXY" without the flag gives 10001, with the flag 10002, and
        // an unlisted tag without the flag gives 1000.
        if ((msg.getHeader().getMessageFlag() & CompanionMessage.Header.MESSAGE_FLAG_LOW_PRIORITY) != 0) {
            priority = TAG_PRIORITY.get(KEY_LOW_PRIORITY);
        } else {
            priority = TAG_PRIORITY.get(msg.getHeader().getMessageTag());
        }
        if (priority == null) {
            priority = DEFAULT_PRIORITY;
        }
        return priority;
    }
}
