package com.galtaren.torrorix.details

import a1.s0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PingSuspendLauncher(
    private val scope: CoroutineScope,
    private val settingsViewModel: s0_2
) : () -> Unit {
    override fun invoke() {
        // invoke returns before l() finishes, and the coroutine is cancelled with scope.
        scope.launch {
            settingsViewModel.l()
        }
    }
}
