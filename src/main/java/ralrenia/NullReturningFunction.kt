/*
 * A shared function object that discards its input and returns null.
 */
package ralrenia

object NullReturningFunction : Function1<Any?,Nothing?> {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
