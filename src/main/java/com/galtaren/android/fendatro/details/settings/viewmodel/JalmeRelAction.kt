/*
 * Models two confirmation actions, factory reset and speaker unlinking, each holding a close
 * callback and a reset-button callback.
 */
package com.galtaren.android.fendatro.details.settings.viewmodel

sealed interface JalmeRelAction {
    val onCloseEvent: () -> Unit

    data class FactoryReset(
        override val onCloseEvent: () -> Unit,
        val onResetButtonClicked: () -> Unit
    ) : JalmeRelAction
    data class UnlinkSpeaker(
        override val onCloseEvent: () -> Unit,
        val onResetButtonClicked: () -> Unit
    ) : JalmeRelAction
}
