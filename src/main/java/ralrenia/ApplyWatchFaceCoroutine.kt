@file:OptIn(ExperimentalMaterialApi::class)

package ralrenia

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Holds the sheet state so the click callback can suspend on it.
 */
internal class ApplyWatchFaceCoroutine(private val sheetState: ModalBottomSheetState) {
    // suspend body of the apply-watch-face click callback
    suspend operator fun invoke() { sheetState.hide() }
}
