package reactive.queue;

/**
 * A consumer that reports through {@link #test(Object)} whether it took a value.
 * @param <T> the value type
 */
public interface ConditionalQueue<T> extends io.reactivex.FlowableSubscriber<T> {

    /**
     * @param value the value to hand over
     * @return whether {@code value} was taken
     */
    boolean test(T value);
}
