package reactive.queue;

/**
 * A {@link SimpleQueue} whose {@link #poll()} throws no checked exception.
 * @param <T> the value type
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

    /**
     * Narrows the throws clause so callers can poll without handling a checked Exception.
     */
    @Override
    T poll();
}
