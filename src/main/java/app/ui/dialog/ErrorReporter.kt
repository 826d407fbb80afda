/*
 * Reports errors of a single Throwable subtype, with a description attached.
 */
package app.ui.dialog

interface ErrorReporter<T : Throwable> {

    val description: String

    fun reportError(error: T)
}
