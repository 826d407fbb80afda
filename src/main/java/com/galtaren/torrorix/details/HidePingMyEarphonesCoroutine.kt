package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState as s0_2

/**
 * Delegates to settingsViewModel.hide() and suspends until it returns.
 */
suspend fun hidePingMyEarphones(settingsViewModel: s0_2) {
    settingsViewModel.hide()
}
