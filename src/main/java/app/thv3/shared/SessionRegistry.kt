package app.thv3.shared

/**
 * In-memory store of [Thv3SharedViewModel] instances, keyed by string.
 */
object SessionRegistry {

    /**
     * The mutable map itself: screens register their shared view model under the device's BLE
     * address, and sub-screens look it up by the same key.
     */
    val sessions = mutableMapOf<String, Thv3SharedViewModel>()
}
