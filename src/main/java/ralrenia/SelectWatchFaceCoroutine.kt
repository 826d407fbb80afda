package ralrenia

import a1.s0_2
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import t0.y_2

internal class SelectWatchFaceCoroutine(
    private val scrollState: y_2,
    private val sheetState: s0_2,
    private val pagerState: MutableIntState
) {
    suspend operator fun invoke() {
        // Runs the scroll, a 300 ms pause, then the sheet call, strictly in order.
        scrollState.Z(pagerIndex(pagerState))
        delay(300L)
        sheetState.r()
    }
}
