package thv3.temperature

/**
 * Holds either the initials read from or written to the watch, or the throwable that prevented it.
 */
sealed class InitialsState {
    data class InitialsSuccess(val initials: String) : InitialsState()
    data class InitialsError(val throwable: Throwable) : InitialsState()
}
