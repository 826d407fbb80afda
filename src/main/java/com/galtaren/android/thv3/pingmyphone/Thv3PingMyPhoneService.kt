/*
 * Starts listening for ping requests on each given address and reacts to the shared model's
 * pingState. When the state turns true, the sound player starts and the ping screen is opened
 * directly, or offered through a notification while the app is in the background. When it turns
 * false, the sound stops and that notification is cancelled. Nothing happens until onBleAddresses
 * runs, since only it sets up the listeners and the observer.
 */
package com.galtaren.android.thv3.pingmyphone

import android.content.Intent
import com.galtaren.android.LVCompanionApplication
import com.galtaren.android.R
import app.extensions.toPendingActivity
import javax.inject.Inject
import logging.AppLogger
import app.bluetooth.NotificationHelper

class Thv3PingMyPhoneService : PingMyPhoneServiceBase() {

    @Inject
    lateinit var thv3PingMyPhoneSoundPlayer: Thv3PingMyPhoneSoundPlayer

    @Inject
    lateinit var thv3PingMyPhoneServiceModel: Thv3PingMyPhoneServiceModel

    /**
     * Holds the value returned by showNotification, which is later handed to cancelNotification;
     * it stays null until a ping arrives while the app is in the background.
     */
    var savedVolume: Int? = null

    private fun observePingState(bleAddresses: List<String>) {
        // Earlier observers are dropped first, so repeated onBleAddresses calls cannot stack up
        // and start the sound or the screen more than once for each change.
        thv3PingMyPhoneServiceModel.pingState.removeObservers(this)
        thv3PingMyPhoneServiceModel.pingState.observe(this) { pinging ->
            AppLogger.debug("Ping my phone $pinging")
            when (pinging) {
                true -> {
                    thv3PingMyPhoneSoundPlayer.startPlaying()

                    // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from
                    // a service context, not from another activity.
                    Thv3PingMyPhoneActivity.createIntent(
                        this,
                        bleAddresses
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                        when (LVCompanionApplication.isAppInBackground()) {
                            false -> startActivity(this)
                            true -> {
                                val pendingIntent = toPendingActivity(this@Thv3PingMyPhoneService)
                                val notificationMessage =
                                    getString(R.string.Watch_Controls_apps_pingMyPhone)

                                savedVolume = NotificationHelper.showNotification(
                                    context = this@Thv3PingMyPhoneService,
                                    channel = NotificationHelper.NotificationChannelType.CHANNEL_WATCH_FEATURES,
                                    contentIntent = pendingIntent,
                                    text = notificationMessage
                                )
                            }
                        }
                    }
                }
                false -> {
                    thv3PingMyPhoneSoundPlayer.stopPlaying()
                    // Nothing is cancelled when no notification was shown, for example when the
                    // ping screen was opened in the foreground.
                    savedVolume?.let {
                        NotificationHelper.cancelNotification(
                            this@Thv3PingMyPhoneService,
                            it
                        )
                    }
                }
            }
        }
    }

    override fun onBleAddresses(bleAddresses: List<String>) {
        // With no addresses, nothing is listened to and no observer is attached, so pingState
        // changes go unnoticed by this service.
        if (bleAddresses.isEmpty()) {
            AppLogger.error("no listener to start...")
            return
        }

        bleAddresses.forEach {
            AppLogger.debug("startListener $it")
            thv3PingMyPhoneServiceModel.startListening(it)
        }
        observePingState(bleAddresses)
    }
}
