package app.thv3.shared

/**
 * In-memory store of [Thv3SharedViewModel] instances, keyed by string.
 */
object SessionRegistry {

    private val sessions = mutableMapOf<String, Thv3SharedViewModel>()

    /**
     * Returns the backing map itself behind a read-only type, so callers see later changes.
     */
    fun getSessions(): Map<String, Thv3SharedViewModel> = sessions
}
