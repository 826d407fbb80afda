package reactive.queue;

/**
 * A {@link FusionQueueBase} that is also a {@code w60.c_2}.
 * @param <T> the element type
 */
public interface FusionSubscriber<T> extends FusionQueueBase<T>, w60.c_2 {
    // empty
}
