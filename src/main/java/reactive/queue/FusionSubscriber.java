package reactive.queue;

/**
 * A {@link FusionQueueBase} that is also a {@code org.reactivestreams.Subscription}.
 * @param <T> the element type
 */
public interface FusionSubscriber<T> extends FusionQueueBase<T>, org.reactivestreams.Subscription {
    // empty
}
