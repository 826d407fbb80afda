/*
 * Maps a switch click to a sheet request from the inverse of switchState and ignores the passed
 * value. Off yields EnableAccessCode with onPermissionToggled(true); on yields DisableAccessCode
 * with no action.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.MutableState

internal class PasscodeToggleHandler(
    private val switchState: MutableState<Boolean>,
    private val onToggle: (AccessCodeEvent, () -> Unit) -> Unit,
    private val actions: PermissionActions,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val availablePendingFlag = !switchState.value
        var action: AccessCodeEvent = AccessCodeEvent.DisableAccessCode
        if (availablePendingFlag) {
            action = AccessCodeEvent.EnableAccessCode
        }
        onToggle(action, ActivateToggleAction(availablePendingFlag, actions))
    }
}
