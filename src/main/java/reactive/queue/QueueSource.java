package reactive.queue;

/**
 * @param <T> the value type
 */
public interface QueueSource<T> {

    /**
     * Returns the queue this source exposes for consumers to drain.
     */
    io.reactivex.Flowable<T> queue();
}
