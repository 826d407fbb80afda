package telteren

import timber.log.Timber

class LogWarningFunction : Function3<String, String, Throwable?, Unit> {
    override operator fun invoke(debugTag: String, message: String, e: Throwable?) {
        // Same call shape as the debug and error variants; e may be null.
        Timber.tag(debugTag).w(e, message)
    }
}
