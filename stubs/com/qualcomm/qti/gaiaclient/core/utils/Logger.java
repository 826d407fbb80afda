// Stands in for the GAIA client library's method logger (com.qualcomm.qti.gaiaclient.core.utils.Logger).
package com.qualcomm.qti.gaiaclient.core.utils;

import android.util.Log;

import androidx.core.util.Pair;

public final class Logger {
    /** Switches all of this library's logging; the per-call flag applies on top. */
    public static boolean loggable = true;

    private Logger() {}

    @SafeVarargs
    public static void log(boolean enabled, String tag, String method, Pair<String, Object>... values) {
        if (!enabled || !loggable) return;
        StringBuilder sb = new StringBuilder(method);
        for (Pair<String, Object> p : values) sb.append(", ").append(p.first).append('=').append(p.second);
        Log.d(tag, sb.toString());
    }

    public static void log(boolean enabled, String tag, String method, String message) {
        if (enabled && loggable) Log.d(tag, method + ": " + message);
    }
}
