package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState as s0_2
import epv3.details.Epv3DetailsActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PingRefreshLauncher(
    private val scope: CoroutineScope,
    private val settingsViewModel: s0_2,
    private val actions: Epv3DetailsActions
) : () -> Unit {
    override fun invoke() {
        // The steps run in order in one coroutine, so refreshPingState and stopPingUi run only
        // after hide() returns. If hide() throws, both are skipped.
        scope.launch {
            settingsViewModel.hide()
            actions.refreshPingState()
            actions.stopPingUi()
        }
    }
}
