/*
 * Logs a failure while loading the My Day services at error level without changing any state.
 */
package app.thv3.shared

import logging.AppLogger

class MyDayServicesErrorHandler {
    fun handleError(error: Throwable) {
       AppLogger.tree.error("getMyDayServices error: ${"exception" to error}")
    }
}
