/*
 * When the timezone changes or the time is set, loads the saved devices and syncs the time on each
 * WATCH_TAMBOUR_3 that has a BLE address, passing the phone's 24-hour setting. Control runs from
 * onReceive through the goAsync wrapper and the device subscription to syncDevices, then to one
 * syncTime coroutine per device.
 */
package com.galtaren.android.device.thv3.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.mydevices.GetMyDevicesUseCase
import thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase
import app.timesync.InjectingTimeSyncReceiver

class Thv3SyncTimeBroadcastReceiver : InjectingTimeSyncReceiver() {
    /**
     * These fields are read only by work started in onReceive after super.onReceive has run, so
     * they must be assigned by then or lateinit access throws.
     */
    lateinit var thv3SetTimezoneChangedAndSyncTimeUseCase: Thv3SetTimezoneChangedAndSyncTimeUseCase
    lateinit var retrieveSavedDevicesUseCase: GetMyDevicesUseCase
    lateinit var dispatchersProvider: IDispatchersProvider

    // Runs block in the given scope and finishes the pending broadcast afterwards
    private fun BroadcastReceiver.goAsync(
        coroutineScope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        block: suspend () -> Unit
    ) {
        // finish runs as soon as block returns; the block here only subscribes, so the broadcast
        // finishes before any device sync completes.
        val pendingResult = goAsync()
        coroutineScope.launch(dispatcher) {
            block()
            pendingResult.finish()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.debug("onReceive")
        // The block runs on Dispatchers.Default, and a new MainScope is created on every
        // broadcast.
        goAsync(MainScope(), Dispatchers.Default) {
            when (intent.action) {
                "android.intent.action.TIMEZONE_CHANGED",
                "android.intent.action.TIME_SET" -> {
                    // Device lists arrive on the main thread, and every emission syncs all
                    // matching devices again.
                    retrieveSavedDevicesUseCase.observeDevices()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ devices -> syncDevices(context, devices) }, { AppLogger.error("observeDevices onError $it") })
                }

                else -> {
                    AppLogger.warning("unknown intent action ${intent.action}")
                }
            }
        }
    }

    private fun syncDevices(context: Context, devices: List<Device>) {
        // Example: given a WATCH_TAMBOUR_3 with address "A", one with a null address and a device
        // of another model, only "A" is synced; this filter is what keeps the !! below from
        // failing.
        devices.filter { it.model == DeviceType.WATCH_TAMBOUR_3 && it.bleAddress != null }
            .forEach { d -> syncTime(context, d.bleAddress!!) }
    }

    private fun syncTime(context: Context, ble: String) {
        // Each device gets its own coroutine on the io dispatcher, so the syncs run independently
        // and this method returns without waiting.
        CoroutineScope(dispatchersProvider.io).launch {
            val result = thv3SetTimezoneChangedAndSyncTimeUseCase.setTimezoneChangedAndSyncTime(
                ble,
                is24 = DateFormat.is24HourFormat(context)
            )
            // Any result other than Error is logged as a successful sync.
            when (result) {
                is Thv3SetTimezoneChangedAndSyncTimeUseCase.SetTimezoneAndSyncTimeResult.Error -> AppLogger.error("syncTime onError ${result.throwable}")
                else -> AppLogger.debug("syncTime time synchronized")
            }
        }
    }
}
