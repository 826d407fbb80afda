/*
 * Reports the message and optional throwable at error level through Timber, tagged with debugTag.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionJ : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
