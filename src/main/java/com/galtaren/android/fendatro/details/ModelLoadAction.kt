/*
 * Calls checkIfQuickTutoShouldBeDisplayed on the held view model each time it is invoked.
 */
package com.galtaren.android.fendatro.details

internal class ModelLoadAction(private val model: DrateRoDetailsViewModel2) : () -> Unit {
    override fun invoke() {
        model.checkIfQuickTutoShouldBeDisplayed()
    }
}
