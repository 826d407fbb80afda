/*
 * Logs a throwable from the device observation at error level without rethrowing it.
 */
package app.thv3.shared

import logging.AppLogger

internal object ErrorLogger {
    fun logError(e: Throwable) {
        AppLogger.error("observeDeviceRalreNia error ${e}")
    }
}
