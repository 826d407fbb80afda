package jalmerel

/**
 * What the mini speaker's settings screen asks of its host: leaving it.
 */
interface JalmeRelActions {
    fun onAction()
}
