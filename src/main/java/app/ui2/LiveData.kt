package app.ui2

import event.Event
import java.util.Optional

/**
 * Wraps an object into an event.
 */
fun <T> T.asLiveEvent(): Event<T> {
    return Event(this)
}

/**
 * Convert an object into an Optional.
 */
fun <T> T.asOptional(): Optional<T & Any> {
    // A null receiver gives an empty Optional instead of throwing.
    return Optional.ofNullable(this)
}

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = !isNull()
