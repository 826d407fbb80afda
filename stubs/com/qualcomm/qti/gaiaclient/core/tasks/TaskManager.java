// Stands in for the GAIA client library's task runner (com.qualcomm.qti.gaiaclient.core.tasks.TaskManager).
package com.qualcomm.qti.gaiaclient.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs work on a background thread or on the main thread; delayed tasks run on the main thread
 * and can be cancelled with the id that schedule/execute returned.
 */
public class TaskManager {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mBackground = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "gaia-background");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Long, Runnable> mScheduled = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);

    public void runInBackground(Runnable runnable) {
        mBackground.execute(runnable);
    }

    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public long schedule(Runnable runnable, long delayMs) {
        return execute(runnable, delayMs, mNextId.getAndIncrement());
    }

    /** Schedules under an id chosen by the caller; a task already under that id is replaced. */
    public long execute(Runnable runnable, long delayMs, long id) {
        cancelScheduled(id);
        Runnable task = () -> {
            if (mScheduled.remove(id) != null) runnable.run();
        };
        mScheduled.put(id, task);
        mMainHandler.postDelayed(task, delayMs);
        return id;
    }

    public void cancelScheduled(long id) {
        Runnable task = mScheduled.remove(id);
        if (task != null) mMainHandler.removeCallbacks(task);
    }
}
