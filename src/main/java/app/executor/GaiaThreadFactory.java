/*
 * Creates threads named GaiaClient-1, GaiaClient-2 and so on. Each thread first tries to set its
 * priority to -1, one step more favourable than the default 0, and runs the task even if that call
 * throws.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

public class GaiaThreadFactory implements ThreadFactory {
    private int threadCount = 0;

    @Override
    public Thread newThread(Runnable task) {
        Runnable wrappedTask = () -> runWithRaisedPriority(task);
        threadCount++;
        return new Thread(wrappedTask, "GaiaClient-" + threadCount);
    }

    private static void runWithRaisedPriority(Runnable task) {
        try {
            android.os.Process.setThreadPriority(-1);
        } catch (Throwable ignored) {
        }
        task.run();
    }
}
