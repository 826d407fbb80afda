/*
 * A service that receives BLE addresses from its base class and starts a listener on the model for
 * each address. It then observes open-travel events. On each event it either opens the travel
 * screen or, when the app is in the background, posts a notification that opens it.
 */
package com.galtaren.android.travel

import android.content.Intent
import com.galtaren.android.LVCompanionApplication
import com.galtaren.android.R
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import app.extensions.toPendingActivity
import app.ui2.observeEvent
import logging.AppLogger
import app.bluetooth.NotificationHelper

class Thv3OpenTravelService : HiltTravelServiceBase() {

    /**
     * This must be assigned before onBleAddresses runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thv3OpenTravelServiceModel: Thv3OpenTravelModel

    private fun observeTravelState() {
        // Observers from earlier calls are removed first; without this, each further call would
        // add another observer and one event would open the screen or notification several times.
        thv3OpenTravelServiceModel.getOpenTravelState().removeObservers(this)
        thv3OpenTravelServiceModel.getOpenTravelState().observeEvent(this) {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context rather than an activity.
            val intent = TravelActivity.createAddIntent(this, "N/A", "N/A")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            when {
                // When the app is in the foreground, the activity is started directly. Otherwise a
                // notification is shown instead.
                LVCompanionApplication.isAppInBackground().not() -> startActivity(intent)
                else -> NotificationHelper.showNotification(
                    this, NotificationHelper.NotificationChannelType.CHANNEL_WATCH_FEATURES, intent.toPendingActivity(this),
                    getString(R.string.Watch_AddTravelMenu_sectionTitle)
                )
            }
        }
    }

    override fun onBleAddresses(bleAddresses: List<String>) {
        // An empty list returns before observeTravelState, so no observer is registered in that
        // case.
        if (bleAddresses.isEmpty()) {
            AppLogger.warn("no listener to start...")
            return
        }
        bleAddresses.forEach {
            thv3OpenTravelServiceModel.startListening(it)
        }
        observeTravelState()
    }
}
