package com.galtaren.torrorix.details

import a1.s0_2

/**
 * Delegates to settingsViewModel.r(), with the same body as noiseControlCoroutine.
 */
suspend fun showPingMyEarphones(settingsViewModel: s0_2) {
    settingsViewModel.r()
}
