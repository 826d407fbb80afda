// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): records events and user properties locally, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";

        private Param() {
        }
    }

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    /** Every logged event in order: its name and a copy of its parameters. */
    final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    /** The last value given for each user property. */
    final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    /** One instance per process, whatever context is passed. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, copy));
        Log.d(TAG, "logEvent " + name + " " + copy);
    }

    /** A null value clears the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }
}
