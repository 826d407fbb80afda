package com.ixtanex.wearable.phone.companion;

import android.util.Log;

/**
 * Runs the wrapped task and logs an exception it throws instead of letting it reach the thread
 * (a handler's looper) that runs it.
 */
public class SafeRunnable implements Runnable {

    private final static String TAG = SafeRunnable.class.getSimpleName();

    private final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            Log.e(TAG, "run: " + e.getMessage());
        }
    }
}
