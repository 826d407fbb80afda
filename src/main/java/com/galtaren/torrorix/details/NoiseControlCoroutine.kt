package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState as s0_2

/**
 * Suspends until settingsViewModel.show() returns and is cancelled with the caller's scope.
 */
suspend fun noiseControlCoroutine(settingsViewModel: s0_2) {
    settingsViewModel.show()
}
