/*
 * Completion callback for the phone-info update that only writes an info log line.
 */
package app.thv3.shared

import logging.AppLogger

object SetPhoneInfoCompleteHandler : () -> Unit {
    override fun invoke() {
        AppLogger.tree.info("setPhoneInfoUpdate onComplete")
    }
}
