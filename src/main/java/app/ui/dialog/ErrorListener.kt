package app.ui.dialog

/**
 * Failures carry a Throwable; warnings and info carry only a string.
 */
interface ErrorListener {

    fun onFailure(thrown: Throwable)

    fun onWarning(caughtBy: String)

    fun onInfo(knownBy: String)
}
