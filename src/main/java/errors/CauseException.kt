/*
 * Base exception whose only data is the optional cause passed to Exception.
 */
package errors

open class CauseException(cause: Throwable?) : Exception(cause)
