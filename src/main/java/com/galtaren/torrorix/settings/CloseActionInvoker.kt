/*
 * Adapts a CitySearchFragment into a no-argument function that calls its close().
 */
package com.galtaren.torrorix.settings

private class CloseActionInvoker(
    private val action: CitySearchFragment) : () -> Unit {
    override fun invoke() {
        action.close()
    }
}
