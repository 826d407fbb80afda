package com.galtaren.torrorix.settings

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * invoke returns immediately; hide() runs in a coroutine tied to the given scope.
 */
private class LaunchRefreshCoroutine(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }
    }
}
