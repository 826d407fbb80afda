/*
 * Writes the message and optional throwable to Timber at error level, tagged with debugTag.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionD : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
