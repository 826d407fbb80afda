/*
 * Records the message and optional throwable through Timber at error level, using debugTag as tag.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionF : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
