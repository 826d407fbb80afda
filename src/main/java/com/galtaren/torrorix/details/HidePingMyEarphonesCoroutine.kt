package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState

/**
 * Delegates to settingsViewModel.hide() and suspends until it returns.
 */
suspend fun hidePingMyEarphones(settingsViewModel: ModalBottomSheetState) {
    settingsViewModel.hide()
}
