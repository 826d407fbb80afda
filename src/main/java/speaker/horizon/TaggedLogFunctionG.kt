/*
 * Logs the message and any throwable as an error through Timber, tagged by debugTag.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionG : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
