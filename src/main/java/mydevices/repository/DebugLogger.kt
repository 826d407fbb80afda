/*
 * Passes a tag, message and optional error to AppLogger under that tag.
 */
package mydevices.repository

class DebugLogger : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        logging.AppLogger.tag(debugTag).log(e, message)
    }
}
