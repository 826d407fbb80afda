package app.ixtalix

/**
 * What the mini speaker's connected-devices screen asks of its host: leaving it.
 */
interface ScreenActions {
    fun onBack()
}
