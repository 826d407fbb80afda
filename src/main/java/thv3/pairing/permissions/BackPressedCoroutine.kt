package thv3.pairing.permissions

internal class BackPressedCoroutine {
    /**
     * Returns only once showSheetSuspend() completes; call it from a coroutine.
     */
    suspend fun run() {
        showSheetSuspend()
    }
}
