/*
 * Observer helpers that unwrap LiveData values into event content or into the contents of an
 * Optional.
 */
package app.ui2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import event.Event
import java.util.Optional

/**
 * Observes [Event]s and passes their content to [observer] when there is any.
 */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    this.observe(owner) {
        it.getContentIfNotHandled()?.let(observer)
    }
}

fun <T> LiveData<Optional<T>>.observeOptional(owner: LifecycleOwner, observer: (T?) -> Unit) {
    // An empty Optional reaches the observer as null.
    this.observe(owner) { optional ->
        observer(optional.orElse(null))
    }
}

/**
 * Empty optionals are skipped, so this observer never receives null.
 */
fun <T> LiveData<Optional<T>>.observeOptionalNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    this.observeOptional(owner) { value ->
        if (value != null) {
            observer(value)
        }
    }
}
