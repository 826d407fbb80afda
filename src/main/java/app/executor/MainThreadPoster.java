/*
 * Queues runnables on a Handler bound to the main Looper, so each one runs later on the main
 * thread.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        mainHandler.post(task);
    }
}
