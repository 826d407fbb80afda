/*
 * Error callback for setting the phone OS; it logs the error at info level and swallows it.
 */
package app.thv3.shared

import logging.AppLogger

object SetPhoneOsErrorHandler : (Throwable) -> Unit {
      override fun invoke(error: Throwable) {
        AppLogger.tree.info("setPhoneOS onError: ${"throwable" to error}")
    }
}
