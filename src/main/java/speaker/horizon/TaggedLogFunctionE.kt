/*
 * Sends the message and any throwable to Timber as an error entry under the given tag.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionE : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
