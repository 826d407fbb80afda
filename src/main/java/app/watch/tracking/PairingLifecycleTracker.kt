package app.watch.tracking

/**
 * Start, cancel and finish points of a pairing flow.
 */
interface PairingLifecycleTracker {

    fun trackPairingStarted()

    fun trackPairingCancelled()

    fun trackPairingFinished()
}
