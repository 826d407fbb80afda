package com.galtaren.torrorix.settings

import androidx.compose.material.ModalBottomSheetState

/**
 * Reads isVisible on every call; the result is never cached.
 */
private class ReadFlagAction(
    private val sheetState: ModalBottomSheetState) : () -> Boolean {
    override fun invoke(): Boolean {
        return sheetState.isVisible
    }
}
