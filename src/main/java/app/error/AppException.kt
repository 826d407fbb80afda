/*
 * An error carrying only a message, derived directly from Throwable.
 */
package app.error

class AppException(s: String) : Throwable(s)
