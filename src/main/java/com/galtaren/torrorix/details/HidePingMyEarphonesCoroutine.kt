package com.galtaren.torrorix.details

import a1.s0_2

/**
 * Delegates to settingsViewModel.l() and suspends until it returns.
 */
suspend fun hidePingMyEarphones(settingsViewModel: s0_2) {
    settingsViewModel.l()
}
