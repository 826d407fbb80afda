package reactive.queue;

/**
 * @param <T> the value type
 */
public interface SourceProvider<T> {
    /**
     * Each call asks the implementation for a source. Whether it is new or shared is left to the
     * implementation.
     */
    io.reactivex.Observable<T> createSource();
}
