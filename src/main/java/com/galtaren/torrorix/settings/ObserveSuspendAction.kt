package com.galtaren.torrorix.settings

import androidx.compose.material.ModalBottomSheetState as s0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Calls l() in the caller's coroutine, so invoke suspends until it returns.
 */
private class ObserveSuspendAction(
    private val settingsViewModel: s0_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settingsViewModel.hide()
    }
}
