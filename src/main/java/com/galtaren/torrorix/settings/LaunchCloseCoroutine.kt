package com.galtaren.torrorix.settings

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches on the given scope, so cancelling that scope cancels the pending hide() call.
 */
private class LaunchCloseCoroutine(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        // invoke returns immediately; hide() runs later in the new coroutine.
        scope.launch {
            sheetState.hide()
        }
    }
}
