package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState

/**
 * Delegates to sheetState.show(), with the same body as noiseControlCoroutine.
 */
suspend fun showPingMyEarphones(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
