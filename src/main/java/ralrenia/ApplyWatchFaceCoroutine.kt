package ralrenia

import a1.s0_2

/**
 * Holds the sheet state so the click callback can suspend on it.
 */
internal class ApplyWatchFaceCoroutine(private val sheetState: s0_2) {
    // suspend body of the apply-watch-face click callback
    suspend operator fun invoke() { sheetState.l() }
}
