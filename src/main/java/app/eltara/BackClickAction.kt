package app.eltara

import cytavan.CytaVanActions

/**
 * Forwards the update screen's click straight to the given back callback.
 */
internal class BackClickAction(
    private val onBack: () -> Unit,
) : CytaVanActions {

    override fun onClick() {
        onBack()
    }
}
