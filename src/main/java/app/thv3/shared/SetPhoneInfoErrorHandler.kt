/*
 * Error callback for the phone-info update; it logs the throwable at info level and does not
 * rethrow it.
 */
package app.thv3.shared

import logging.AppLogger

object SetPhoneInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.tree.info("setPhoneInfoUpdate onError: ${"throwable" to throwable}")
    }
}
