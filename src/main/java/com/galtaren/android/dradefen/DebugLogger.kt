/*
 * Sends each tag, message and optional throwable to Timber at debug level.
 */
package com.galtaren.android.dradefen

class DebugLogger : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        timber.log.Timber.tag(debugTag).d(e, message)
    }
}
