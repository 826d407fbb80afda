// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): logs custom keys and recorded exceptions (Logcat), reports nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * Applies no cap, unlike Crashlytics, which holds at most 64 custom keys.
     */
    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        Log.d(TAG, "setCustomKeys " + keysAndValues.keysAndValues);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null; ignored");
            return;
        }
        Log.w(TAG, "non-fatal recorded", throwable);
    }
}
