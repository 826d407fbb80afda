package com.galtaren.torrorix.details

import a1.s0_2

/**
 * Suspends until settingsViewModel.r() returns and is cancelled with the caller's scope.
 */
suspend fun noiseControlCoroutine(settingsViewModel: s0_2) {
    settingsViewModel.r()
}
