package reactive.queue;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} whose {@link #call()} throws no checked exception.
 * @param <T> the value type
 */
public interface QueueCallable<T> extends Callable<T> {

    /**
     * Returns the value.
     * @return the value
     */
    @Override
    T call();
}
