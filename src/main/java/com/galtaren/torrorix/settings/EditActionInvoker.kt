/*
 * Wraps a CitySearchFragment as a no-argument function whose every call forwards to edit().
 */
package com.galtaren.torrorix.settings

private class EditActionInvoker(
    private val action: CitySearchFragment) : () -> Unit {
    override fun invoke() {
        action.edit()
    }
}
