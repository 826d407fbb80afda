package app.ui2

import androidx.lifecycle.s_2
import androidx.lifecycle.y_2
import event.Event
import java.util.Optional

/**
 * Observes [Event]s and passes their content to [observer] when there is any.
 */
fun <T> y_2<Event<T>>.observeEvent(owner: s_2, observer: (T) -> Unit) {
    this.observe(owner) {
        // Null content from getContentIfNotHandled is skipped, so observer never receives null.
        it.getContentIfNotHandled()?.let(observer)
    }
}

fun <T> y_2<Optional<T>>.observeOptional(owner: s_2, observer: (T?) -> Unit) {
    // An empty Optional reaches observer as null.
    this.observe(owner) { optional ->
        observer(optional.orElse(null))
    }
}

fun <T> y_2<Optional<T>>.observeOptionalNonNull(owner: s_2, observer: (T) -> Unit) {
    // Empty Optionals are dropped, so observer gets only present values.
    this.observeOptional(owner) { value ->
        if (value != null) {
            observer(value)
        }
    }
}
