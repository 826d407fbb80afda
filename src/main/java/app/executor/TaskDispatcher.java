/*
 * Gives DefaultTaskExecutor three routes: a ThreadPoolExecutor for background work,
 * MainThreadPoster for main-thread posts, and Scheduler for delayed tasks with ids. Each
 * package-private method delegates to one private helper.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskDispatcher {
    private final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final MainThreadPoster mainThreadPoster = new MainThreadPoster();
    /**
     * The work queue is an unbounded LinkedBlockingQueue, and ThreadPoolExecutor starts threads
     * beyond the core count only when the queue refuses a task. So at most 2 threads run here, and
     * further tasks wait in the queue.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            2, 4, 60L,
            TimeUnit.SECONDS,
            workQueue,
            new GaiaThreadFactory()
    );
    private final Scheduler scheduler = new Scheduler();

    private void removeScheduled(long taskId) {
        scheduler.cancel(taskId);
    }

    private long scheduleTask(Runnable task, long delayMillis) {
        return scheduler.schedule(task, delayMillis);
    }

    private void executeBackground(Runnable task) {
        executor.execute(task);
    }

    private void postMain(Runnable task) {
        mainThreadPoster.post(task);
    }

    /**
     * Clearing the queue drops tasks that have not started; running tasks continue, and purge
     * removes cancelled Future tasks still held by the pool.
     */
    private void clearPending() {
        workQueue.clear();
        executor.purge();
    }

    void cancelScheduled(long taskId) {
        removeScheduled(taskId);
    }

    void clearAll() {
        clearPending();
    }

    void runInBackground(Runnable task) {
        executeBackground(task);
    }

    void runOnMain(Runnable task) {
        postMain(task);
    }

    long schedule(Runnable task, long delayMillis) {
        return scheduleTask(task, delayMillis);
    }
}
