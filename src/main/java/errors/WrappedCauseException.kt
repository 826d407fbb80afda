/*
 * Exception subclass with an optional cause, defaulting to none, separate from CauseException.
 */
package errors

open class WrappedCauseException(
    cause: Throwable? = null
) : Exception(cause)
