/*
 * Scrolls the pager to the page derived from pageIndex, pauses 300 ms, then shows the bottom
 * sheet; each call suspends, so the steps run strictly in that order.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package ralrenia

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal class SelectWatchFaceCoroutine(
    private val pagerState: PagerState,
    private val sheetState: ModalBottomSheetState,
    private val pageIndex: MutableIntState
) {
    suspend operator fun invoke() {
        pagerState.scrollToPage(pagerIndex(pageIndex))
        // If the coroutine is cancelled during this pause, the sheet is not shown.
        delay(300L)
        sheetState.show()
    }
}
