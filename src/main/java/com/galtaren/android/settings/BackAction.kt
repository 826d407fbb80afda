/*
 * Forwards the top bar's navigation click to the actions' onBack.
 */
package com.galtaren.android.settings

internal class BackAction(
    private val actions: PermissionActions,
) : () -> Unit {
    override fun invoke() {
        actions.onBack()
    }
}
