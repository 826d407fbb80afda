/*
 * Starts one listener on the view model for each BLE address it receives, then opens
 * Thv3ErrorActivity in a new task each time the view model publishes an error. The errorObserved
 * flag lets only the first non-empty address list attach the observer.
 */
package com.galtaren.android.thv3.error

import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui2.observeOptionalNonNull
import logging.AppLogger

@AndroidEntryPoint
class Thv3ErrorService : HiltThv3ErrorServiceBase() {
    @Inject
    lateinit var thv3ErrorServiceModel: Thv3ErrorViewModel

    /**
     * Set on the first non-empty address list and never cleared in this class.
     */
    private var errorObserved = false

    override fun onBleAddresses(bleAddresses: List<String>) {
        // An empty list returns before the flag is checked, so no observer is attached yet.
        if (bleAddresses.isEmpty()) {
            AppLogger.warn("no listener to start...")
            return
        }
        for (svcAddress in bleAddresses) {
            AppLogger.debug("startListener $svcAddress")
            thv3ErrorServiceModel.startListening(svcAddress)
        }

        // Start Error Activity when data is published
        if (errorObserved) return
        errorObserved = true
        // Removes any observers this service already holds on the LiveData before adding the
        // single one below.
        thv3ErrorServiceModel.errorLiveData.removeObservers(this)
        // Repeated calls keep the first observer, so each published error opens the screen once.
        thv3ErrorServiceModel.errorLiveData.observeOptionalNonNull(this) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than from an activity.
            startActivity(
                Thv3ErrorActivity.createIntent(
                    this,
                    it.device,
                    it.errorCode,
                    it.errorPayload
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
