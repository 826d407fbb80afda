/*
 * Emits an error-level Timber log of the message and optional throwable under debugTag.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionH : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
