package thv3.pairing.permissions

internal class BackPressedCoroutine {
    /**
     * Returns only once the sheet is shown (showBottomSheet completes); call it from a coroutine.
     */
    suspend fun run() {
        showBottomSheet()
    }
}
