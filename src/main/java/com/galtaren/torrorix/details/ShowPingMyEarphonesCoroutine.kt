package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState

/**
 * Delegates to settingsViewModel.show(), with the same body as noiseControlCoroutine.
 */
suspend fun showPingMyEarphones(settingsViewModel: ModalBottomSheetState) {
    settingsViewModel.show()
}
