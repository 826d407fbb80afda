/*
 * Base for tasks that report to a listener on the main thread through AppExecutor; subclasses do
 * the work in start and clean up in onFinished.
 */
package task;

import android.content.Context;

import executor.AppExecutor;

/**
 * 任务分发器（协调线程切换）
 */
public abstract class TaskDispatcher<Result, Progress, Error> {
    /**
     * May be null; every report then skips the main-thread post.
     */
    private final TaskListener<Result, Progress, Error> listener;

    protected TaskDispatcher(TaskListener<Result, Progress, Error> listener) {
        this.listener = listener;
    }

    private void dispatchComplete(Result result) {
        listener.onComplete(result);
    }

    private void dispatchError(Error error) {
        listener.onError(error);
    }

    private void dispatchProgress(Progress progress) {
        listener.onProgress(progress);
    }

    public abstract void start(Context context);

    protected abstract void onFinished();

    /**
     * The listener call is posted to the main thread, but onFinished runs at once on the calling
     * thread, even without a listener.
     */
    protected void complete(Result result) {
        if (listener != null) {
            AppExecutor.getInstance().runOnMain(() -> dispatchComplete(result));
        }
        onFinished();
    }

    protected void fail(Error error) {
        if (listener != null) {
            AppExecutor.getInstance().runOnMain(() -> dispatchError(error));
        }
        onFinished();
    }

    /**
     * Unlike complete and fail, progress reports do not call onFinished.
     */
    protected void publishProgress(Progress progress) {
        if (listener != null) {
            AppExecutor.getInstance().runOnMain(() -> dispatchProgress(progress));
        }
    }
}
