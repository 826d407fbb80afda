package reactive.queue;

/**
 * Minimal queue-like interface.
 * @param <T> the value type
 */
public interface SimpleQueue<T> {

    /**
     * Clear the queue.
     */
    void clear();

    /**
     * Returns if the queue is empty.
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Offer a value in the queue and return true if the queue
     * accepted it.
     * @param value the value to offer
     * @return true if the queue accepted the value
     */
    boolean offer(T value);

    /**
     * Retrieves and removes one element at the head of the queue.
     * @return the retrieved element
     * @throws Exception on error
     */
    T poll() throws Exception;
}
