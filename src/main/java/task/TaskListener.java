package task;

/**
 * 任务回调
 */
public interface TaskListener<Result, Progress, Error> {
    /**
     * 完成回调
     *
     * @param result 结果
     */
    void onComplete(Result result);

    /**
     * 错误回调
     *
     * @param error 错误
     */
    void onError(Error error);

    /**
     * 进度回调
     *
     * @param progress 进度
     */
    void onProgress(Progress progress);
}
