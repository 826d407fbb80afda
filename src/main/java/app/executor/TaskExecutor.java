/*
 * Contract for running work in the background, on the main thread, or after a delay; schedule
 * returns an id that cancelScheduled accepts.
 */
package app.executor;

public interface TaskExecutor {
    void cancelScheduled(long taskId);

    void runInBackground(Runnable task);

    void runOnMain(Runnable task);

    long schedule(Runnable task, long delayMillis);
}
