/*
 * Ignores the Boolean argument, so every click calls the actions' onContinue.
 */
package com.galtaren.android.settings

internal class PrivacyPermissionsClickHandler(
    private val actions: PermissionActions,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        actions.onContinue()
    }
}
