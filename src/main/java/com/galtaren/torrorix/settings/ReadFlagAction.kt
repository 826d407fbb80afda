package com.galtaren.torrorix.settings

import androidx.compose.material.ModalBottomSheetState as s0_2

/**
 * Reads o() on every call; the result is never cached.
 */
private class ReadFlagAction(
    private val settingsViewModel: s0_2) : () -> Boolean {
    override fun invoke(): Boolean {
        return settingsViewModel.isVisible
    }
}
