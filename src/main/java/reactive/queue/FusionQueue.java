package reactive.queue;

/**
 * A {@link FusionQueueBase} that is also a {@code io.reactivex.disposables.Disposable}.
 * @param <T> the element type
 */
public interface FusionQueue<T> extends FusionQueueBase<T>, io.reactivex.disposables.Disposable {

}
