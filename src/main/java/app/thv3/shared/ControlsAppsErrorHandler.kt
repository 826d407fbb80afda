/*
 * Logs a failure while loading the control apps at error level; no state changes.
 */
package app.thv3.shared

import logging.AppLogger

class ControlsAppsErrorHandler {
    fun handleError(error: Throwable) {
        AppLogger.tree.error("getControlsApps error: ${"exception" to error}")
    }
}
