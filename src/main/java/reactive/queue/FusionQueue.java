package reactive.queue;

/**
 * A {@link FusionQueueBase} that is also a {@code j00.c_2}.
 * @param <T> the element type
 */
public interface FusionQueue<T> extends FusionQueueBase<T>, j00.c_2 {

}
