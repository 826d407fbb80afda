/*
 * Passes the message and any throwable to Timber's error log with the tag supplied.
 */
package speaker.horizon

import timber.log.Timber

class TaggedLogFunctionI : (String, String, Throwable?) -> Unit {
    override fun invoke(
        debugTag: String,
        message: String,
        e: Throwable?
    ) {
        Timber.tag(debugTag).e(e, message)
    }
}
