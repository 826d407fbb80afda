/*
 * Logs a failure while loading the about information and stores the throwable in the shared view
 * model's errorState.
 */
package app.thv3.shared

import logging.AppLogger

class AboutInfoErrorHandler(private val viewModel: Thv3SharedViewModel) {
    fun handleError(error: Throwable) {
            AppLogger.tree.info("getAboutInformation: onError ${"error" to error}")

            viewModel.errorState.value = error
        }
}
