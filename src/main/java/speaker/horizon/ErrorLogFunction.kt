/*
 * Logs a message and an optional throwable at error level through Timber, under the tag given.
 */
package speaker.horizon

import timber.log.Timber

class ErrorLogFunction : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
