package executor;

import app.executor.DefaultTaskExecutor;
import app.executor.TaskExecutor;

/**
 * The app's one task executor (background pool, main thread, delays).
 */
public final class AppExecutor {
    private static final TaskExecutor INSTANCE = new DefaultTaskExecutor();

    private AppExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }
}
