/*
 * Passes the settings screen's click event straight to the onConfirm callback it was built with.
 */
package app.eltara

internal class ConfirmClickAction(
    private val onConfirm: () -> Unit,
) : Epv3DetailsSettingsScreenActions {

    override fun onClick() {
        onConfirm()
    }
}
