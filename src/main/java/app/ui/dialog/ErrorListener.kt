/*
 * Callbacks for failures, warnings and info messages, ranked by severity.
 */
package app.ui.dialog

interface ErrorListener {

    fun onFailure(throwable: Throwable)

    fun onWarning(errorString: String)

    fun onInfo(infoMessage: String)
}
