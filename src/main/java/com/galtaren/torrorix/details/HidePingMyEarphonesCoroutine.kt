package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState

/**
 * Delegates to sheetState.hide() and suspends until it returns.
 */
suspend fun hidePingMyEarphones(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
