package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState as s0_2

/**
 * Delegates to settingsViewModel.show(), with the same body as noiseControlCoroutine.
 */
suspend fun showPingMyEarphones(settingsViewModel: s0_2) {
    settingsViewModel.show()
}
