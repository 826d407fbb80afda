/*
 * Sends each debug call to AppLogger under the given tag, with the optional error attached.
 */
package mydevices.repository

class SingleDebugLogger : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        logging.AppLogger.tag(debugTag).log(e, message)
    }
}
