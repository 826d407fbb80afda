/*
 * Logs each debug message and optional throwable under the given tag.
 */
package thv3.usecase2

import logging.AppLogger

class DebugLogFunction : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        AppLogger.forTag(debugTag).log(e, message)
    }
}
