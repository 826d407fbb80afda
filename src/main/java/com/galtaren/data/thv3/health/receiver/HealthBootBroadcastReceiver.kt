/*
 * Broadcast receiver that restarts health syncs after the device boots. It accepts both the
 * standard boot-completed action and QUICKBOOT_POWERON, subscribes to the injected
 * RestartHealthSyncs, and only logs the result.
 */
package com.galtaren.data.thv3.health.receiver

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.galtaren.data.thv3.health.receiver.BaseBootReceiver
import health2.RestartHealthSyncs
import logging.AppLogger

@AndroidEntryPoint
class HealthBootBroadcastReceiver : BaseBootReceiver() {

    @Inject
    lateinit var thv3HealthOnPhoneBoot: RestartHealthSyncs

    override fun onReceive(context: Context, intent: Intent) {
        // Called first because Hilt injects thv3HealthOnPhoneBoot inside super.onReceive; touching
        // the lateinit field earlier would throw.
        super.onReceive(context, intent)
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON" ->
                handleDeviceBooted()

            else -> AppLogger.w("unknown intent action ${intent.action}")
        }
    }

    private fun handleDeviceBooted() {
        AppLogger.d("onDeviceBooted")
        thv3HealthOnPhoneBoot.subscribe(
            onError = { AppLogger.w("onDeviceBooted: error $it") },
            onComplete = { AppLogger.d("onDeviceBooted: completed") }
        )
    }

    companion object
}
