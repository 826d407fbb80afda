// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): keeps custom keys and recorded exceptions locally, reports nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    /** The custom keys as they stand now; each setCustomKeys call adds to or overwrites them. */
    final Map<String, String> customKeys = new LinkedHashMap<>();

    /** Non-fatal exceptions in the order they were recorded. */
    final List<Throwable> recordedExceptions = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null; ignored");
            return;
        }
        recordedExceptions.add(throwable);
        Log.w(TAG, "non-fatal recorded", throwable);
    }
}
