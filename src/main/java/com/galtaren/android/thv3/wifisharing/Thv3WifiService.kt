/*
 * For each BLE address passed in, asks the injected model to listen for Wi-Fi requests from that
 * watch, then observes the model's request state. Each request the observer receives builds a
 * password-screen intent. Its callbacks send the entered password, or a cancel, back to the model
 * for that request's address. The screen opens directly while the app is in the foreground,
 * otherwise through a notification, and the model's request and sharing results are then reset.
 */
package com.galtaren.android.thv3.wifisharing

import android.content.Intent
import app.bluetooth.NotificationHelper
import app.extensions.toPendingActivity
import app.ui2.observeOptionalNonNull
import com.galtaren.android.LVCompanionApplication
import com.galtaren.android.R
import com.galtaren.android.wifisharing.WifiSharingPasswordActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLogger

@AndroidEntryPoint
class Thv3WifiService : Hilt_Thv3WifiService() {

    @Inject
    lateinit var thv3WifiServiceModel: Thv3WifiSharingModel

    override fun onBleAddresses(bleAddresses: List<String>) {
        // With an empty list, only a warning is logged: no listener starts and no observer is
        // attached.
        if (bleAddresses.isEmpty()) {
            AppLogger.warn("no listener to start...")
        } else {
            bleAddresses.forEach { watchAddress ->
                AppLogger.debug("startListener $watchAddress")
                thv3WifiServiceModel.listenWifiReq(watchAddress)
            }
            observeWifiRequests()
        }
    }

    private fun observeWifiRequests() {
        // Dropping earlier observers first stops repeated onBleAddresses calls from stacking
        // observers, each of which would open the screen or post a notification for the same
        // request.
        thv3WifiServiceModel.getWifiReqState().removeObservers(this)
        thv3WifiServiceModel.getWifiReqState().observeOptionalNonNull(this) { wifiReq ->
            val intent = WifiSharingPasswordActivity.createIntent(this@Thv3WifiService,
                onPassword = { wifiPassword ->
                    AppLogger.debug("Wifi pos")
                    thv3WifiServiceModel.replyWifiReq(wifiReq.bleAddress, wifiReq.ssid, wifiPassword, wifiReq.encrypt)
                },
                onCancel = {
                    AppLogger.debug("Wifi neg")
                    thv3WifiServiceModel.replyWifiReqCancel(wifiReq.bleAddress)
                }).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Open the password screen directly, or post a notification that opens it
            val displayInForeground = !LVCompanionApplication.isAppInBackground()
            if (displayInForeground) {
                startActivity(intent)
            } else {
                NotificationHelper.showNotification(
                    this@Thv3WifiService,
                    NotificationHelper.NotificationChannelType.CHANNEL_WATCH_FEATURES,
                    intent.toPendingActivity(this@Thv3WifiService),
                    getString(R.string.wifi_password_enter)
                )
            }
            thv3WifiServiceModel.resetWifiReqResult()
            thv3WifiServiceModel.resetSharingResult()
        }
    }
}
