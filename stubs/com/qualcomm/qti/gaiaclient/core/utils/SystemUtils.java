// Stands in for the GAIA client library's small system helpers (com.qualcomm.qti.gaiaclient.core.utils.SystemUtils).
package com.qualcomm.qti.gaiaclient.core.utils;

import java.util.Arrays;

public final class SystemUtils {
    private SystemUtils() {}

    public static boolean arrayEqual(byte[] first, byte[] second) {
        return Arrays.equals(first, second);
    }
}
