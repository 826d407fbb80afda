/*
 * Callbacks for a back click and three environment choices.
 */
package app.legal2

interface EnvironmentListCallbacks {
    fun onBackClick()
    fun onPreprodClick()
    fun onProdClick()
    fun onDevClick()
}
