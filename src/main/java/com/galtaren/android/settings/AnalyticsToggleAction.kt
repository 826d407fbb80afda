/*
 * Switch handler that ignores the value it receives and requests the opposite of the checked state
 * captured when it was built.
 */
package com.galtaren.android.settings

internal class AnalyticsToggleAction(
    private val actions: HealthDataActions,
    private val checked: Boolean
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        actions.onSyncToggled(!checked)
    }
}
