package reactive.queue;

/**
 * @param <T> the value type
 */
public interface QueueSource<T> {

    /**
     * Returns the queue this source exposes for consumers to drain.
     */
    g00.h_2<T> queue();
}
