package app.health3

import timber.log.Timber

/**
 * Logs the message with its optional throwable at debug level under the given tag.
 */
class LogErrorFunction3 : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        Timber.tag(debugTag).d(e, message)
    }
}
