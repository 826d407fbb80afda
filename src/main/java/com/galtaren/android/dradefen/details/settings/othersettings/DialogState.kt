/*
 * Dialog state is hidden, the remove-speaker dialog, or a nested ProcessState for loading, error
 * or idle, so one branch can match all three.
 */
package com.galtaren.android.dradefen.details.settings.othersettings

sealed class DialogState {
    sealed class ProcessState : DialogState() {
        data object Loading : ProcessState()
        data object Error : ProcessState()
        data object Idle : ProcessState()
    }
    data object Hide : DialogState()
    data object RemoveSpeaker : DialogState()
}
