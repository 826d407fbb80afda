/*
 * Wraps a non-null value so that getContentIfNotHandled returns it only to its first caller and
 * null after that, while peekContent always returns it.
 */
package event

class Event<out T>(private val content: T) {

    private var consumed: Boolean = false

    init {
        require(content != null) {
            "null values in Event are not allowed."
        }
    }

    private val hasBeenHandled: Boolean get() = consumed

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            consumed = true
            return content
        }
    }

    fun peekContent(): T = content
}
