/*
 * Logs an info message when the device observation completes, and holds no state.
 */
package app.thv3.shared

import logging.AppLogger

internal object CompleteLogger {
    fun onComplete() {
        AppLogger.info("observeDeviceRalreNia onComplete")
    }
}
