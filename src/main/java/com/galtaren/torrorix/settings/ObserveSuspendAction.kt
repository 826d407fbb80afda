package com.galtaren.torrorix.settings

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Calls hide() in the caller's coroutine, so invoke suspends until it returns.
 */
private class ObserveSuspendAction(
    private val sheetState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
