/*
 * Callbacks that the pairing list host implements for back and help.
 */
package app.pairing.compose

interface ScreenActionListener {
    fun onBackPressed()
    fun onNeedHelpClicked()
}
