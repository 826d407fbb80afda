/*
 * Completion callback for setting the phone OS; it only logs that the call finished.
 */
package app.thv3.shared

import logging.AppLogger

object SetPhoneOsCompleteHandler : () -> Unit {
    override fun invoke() {
        AppLogger.tree.info("setPhoneOS onComplete")
    }
}
