/*
 * Sends the message and optional throwable to Timber at debug level under debugTag.
 */
package app.retry

import timber.log.Timber

class MessageTagLogger : Function3<String, String, Throwable?, Unit> {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        Timber
            .tag(debugTag)
            .d(e, message)
    }
}
