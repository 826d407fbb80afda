/*
 * Implements TaskExecutor by forwarding each call to one private TaskDispatcher. The extra clear()
 * drops queued background work that has not started, but leaves scheduled tasks and main-thread
 * posts untouched.
 */
package app.executor;

public class DefaultTaskExecutor implements TaskExecutor {
    private final TaskDispatcher dispatcher = new TaskDispatcher();

    @Override
    public void cancelScheduled(long taskId) {
        dispatcher.cancelScheduled(taskId);
    }

    public void clear() {
        dispatcher.clearAll();
    }

    @Override
    public void runInBackground(Runnable task) {
        dispatcher.runInBackground(task);
    }

    @Override
    public void runOnMain(Runnable task) {
        dispatcher.runOnMain(task);
    }

    @Override
    public long schedule(Runnable task, long delayMillis) {
        return dispatcher.schedule(task, delayMillis);
    }
}
