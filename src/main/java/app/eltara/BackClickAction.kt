/*
 * Passes the screen's back-press event straight to the onBack callback it was built with.
 */
package app.eltara

import cytavan.DrateRoUpdateActions

internal class BackClickAction(
    private val onBack: () -> Unit,
) : DrateRoUpdateActions {

    override fun onBackPressed() {
        onBack()
    }
}
