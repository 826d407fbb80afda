/*
 * Runs tasks after a delay. schedule takes an id from IdGenerator, records a ScheduledTask under
 * it and hands it to a two-thread scheduled pool. When the delay expires, the wrapper passes the
 * task to GaiaClientService's task manager through runInBackground. cancel removes the entry and
 * clears the wrapper's active flag, so a task cancelled before its delay expires does nothing when
 * the pool invokes it.
 */
package app.executor;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import app.util.IdGenerator;

public class Scheduler {
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private final ConcurrentHashMap<Long, ScheduledTask> tasks = new ConcurrentHashMap<>();
    private final IdGenerator idGenerator = new IdGenerator();

    public void cancel(long taskId) {
        // An unknown id, or one whose task has already fired and removed itself, makes remove
        // return null, so cancel does nothing.
        ScheduledTask task = tasks.remove(taskId);
        if (task != null) {
            task.deactivate();
        }
    }

    public long schedule(Runnable task, long delayMillis) {
        long taskId = idGenerator.nextId();
        ScheduledTask scheduledTask = new ScheduledTask(task, taskId);
        tasks.put(taskId, scheduledTask);
        executor.schedule(scheduledTask, delayMillis, TimeUnit.MILLISECONDS);
        return taskId;
    }

    private class ScheduledTask implements Runnable {
        private final Runnable task;
        private final long id;
        private final AtomicBoolean active = new AtomicBoolean(true);
        /**
         * Holds the outer tasks map only weakly; if the map has been collected, run skips the
         * removal and still hands the task on.
         */
        private final WeakReference<ConcurrentHashMap<Long, ScheduledTask>> taskRef;

        ScheduledTask(Runnable task, long id) {
            this.task = task;
            this.id = id;
            this.taskRef = new WeakReference<>(tasks);
        }

        void deactivate() {
            active.set(false);
        }

        @Override
        public void run() {
            // A cancelled task is skipped; otherwise it leaves the pending map and runs on the background pool.
            if (active.get()) {
                var currentTasks = taskRef.get();
                if (currentTasks != null) {
                    currentTasks.remove(id);
                }
                GaiaClientService.getTaskManager().runInBackground(task);
            }
        }
    }

}
