/*
 * Calls onPermissionToggled(true) when built with enable true and does nothing otherwise.
 */
package com.galtaren.android.settings

internal class ActivateToggleAction(
    private val enable: Boolean,
    private val actions: PermissionActions,
) : () -> Unit {
    override fun invoke() {
        if (enable) {
            actions.onPermissionToggled(true)
        }
    }
}
