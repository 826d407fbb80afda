package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState as s0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PingSuspendLauncher(
    private val scope: CoroutineScope,
    private val settingsViewModel: s0_2
) : () -> Unit {
    override fun invoke() {
        // invoke returns before hide() finishes, and the coroutine is cancelled with scope.
        scope.launch {
            settingsViewModel.hide()
        }
    }
}
