/*
 * Writes a debug log under the caller's tag with an optional throwable.
 */
package telteren

import timber.log.Timber

class LogDebugFunction : Function3<String, String, Throwable?, Unit> {
    override operator fun invoke(debugTag: String, message: String, e: Throwable?) {
        Timber.tag(debugTag).d(e, message)
    }
}
