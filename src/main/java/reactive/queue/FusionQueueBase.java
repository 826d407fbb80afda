package reactive.queue;

/**
 * A {@link SimpleQueue} that can negotiate a fusion mode.
 * @param <T> the value type in the sequence
 */
public interface FusionQueueBase<T> extends SimpleQueue<T> {

    /**
     * Requests a fusion mode.
     * @param mode the requested mode
     * @return the established mode
     */
    int requestFusion(int mode);
}
