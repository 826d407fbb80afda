/*
 * Reacts to device boot by finding the most recently used paired THV3 watch among the saved
 * devices and restarting its connection. onReceive runs its work through the goAsync helper on
 * Dispatchers.Default, and reconnectToLastUsedDevice then picks the device from the saved-device
 * stream and passes it to reconnectToThv3Device. That method sets notification sources, starts the
 * services, and begins watching connection status and device presence. The Rx subscriptions share
 * compositeDisposable, while the connection-status collector lives in job.
 */
package com.galtaren.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Device
import app.mydevices.GetMyDevicesUseCase
import app.thv3.shared.startThv3Services
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import base.BaseBroadcastReceiver
import thv3.usecase.PairWithServicesUseCase
import thv3.usecase.RemoveDeviceUseCase
import thv3.usecase2.Thv3ListenConnectionStatusUseCase

class OnBootCompletedBroadcastReceiver : BaseBroadcastReceiver() {

    @Inject
    lateinit var retrieveSavedDevicesUseCase: GetMyDevicesUseCase

    @Inject
    lateinit var thv3ListenConnectionStatusUseCase: Thv3ListenConnectionStatusUseCase

    @Inject
    lateinit var thv3PairingSetSourcesUseCase: PairWithServicesUseCase

    @Inject
    lateinit var thv3ObserveDevicePresenceUseCase: RemoveDeviceUseCase

    @Inject
    lateinit var dispatcher: IDispatchersProvider

    /**
     * Holds the connection-status collector; each reconnect cancels the previous one before
     * storing the new one, so this receiver keeps at most one running.
     */
    private var job: Job? = null
    /**
     * Gathers the saved-device, pairing and presence subscriptions made by this receiver.
     */
    private val compositeDisposable = CompositeDisposable()

    // Runs the block asynchronously and finishes the pending broadcast once it completes
    private fun BroadcastReceiver.goAsync(
        scope: CoroutineScope,
        coroutineContext: CoroutineDispatcher,
        block: suspend () -> Unit
    ) {
        // This zero-argument call resolves to the platform member goAsync, not to this
        // three-parameter extension, so there is no recursion.
        val pendingResult: BroadcastReceiver.PendingResult = goAsync()
        scope.launch(coroutineContext) {
            block()
            // Reached only after block returns normally, so the broadcast stays pending until
            // then.
            pendingResult.finish()
        }
    }

    private fun reconnectToThv3Device(context: Context, savedDevice: Thv3Device) {
        Timber.d("reconnectToThv3Device: ${"savedDevice" to savedDevice}")
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(context)
        Timber.d("reconnectToThv3Device ${"packageNames" to packageNames}")
        // Sources are pushed to the watch only when this app holds notification-listener access;
        // the services below start either way.
        if (packageNames.contains(context.packageName)) {
            val address = savedDevice.bleAddress
            val sources = savedDevice.sources
            // A device whose sources are null throws a NullPointerException here.
            thv3PairingSetSourcesUseCase.pairWithServices(address, sources!!)
                .subscribeBy(onError = {
                    Timber.w("[THV3] reconnectToThv3Device setSources error $it")
                }, onComplete = {
                    Timber.d("[THV3] reconnectToThv3Device setSources onComplete $sources")
                })
                .addTo(compositeDisposable)
        }
        context.startService(Intent().setClass(context, SourceNotificationListenerService::class.java))

        context.startThv3Services(savedDevice.bleAddress)

        job?.cancel()
        // The collector runs on dispatcher.io in a new scope; only the cancel above stops it.
        job = CoroutineScope(dispatcher.io).launch {
            thv3ListenConnectionStatusUseCase.listenConnectionStatus(savedDevice.bleAddress).collect {
                Timber.d("reconnectToThv3Device thv3ListenConnectionStatusUseCase result:$it")
            }
        }

        thv3ObserveDevicePresenceUseCase.subscribe(RemoveDeviceUseCase.Params(savedDevice.bleAddress), {
            Timber.w("[THV3] reconnectToThv3Device observeDevicePresence onError ${"error" to it}")
        }, {
            Timber.d("[THV3] reconnectToThv3Device observeDevicePresence onComplete")
        }).addTo(compositeDisposable)

    }

    private fun reconnectToLastUsedDevice(context: Context) {
        // Every emission of the saved-device list reruns the selection and may trigger another
        // reconnect.
        retrieveSavedDevicesUseCase.observeDevices()
            .observeOn(Schedulers.io())
            .subscribeBy(onError = {
                Timber.w("[THV3] reconnectToLastUsedDevice observeDevices onError ${"error" to it}")
            }) { list ->
                val savedDevice = list
                    .filter {
                        (it.bleAddress != null) &&
                            (it.model == DeviceType.WATCH_TAMBOUR_3) &&
                            (it is Thv3Device) &&
                            it.isPaired
                    }
                    .maxByOrNull { it.lastUse }
                // Only devices with a BLE address, the WATCH_TAMBOUR_3 model, the Thv3Device type
                // and paired status are kept, and the largest lastUse wins. For example, lastUse
                // values 10 and 25 pick the device with 25. An empty result gives null, and
                // nothing is done.
                if (savedDevice != null) {
                    // The cast holds because the filter already checked the type.
                    reconnectToThv3Device(context, savedDevice as Thv3Device)
                }
            }
            .addTo(compositeDisposable)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Timber.d("onReceive")
        goAsync(MainScope(), Dispatchers.Default) {
            // Only ACTION_BOOT_COMPLETED triggers work; any other action finishes the broadcast
            // without doing anything.
            when (intent.action) {
                Intent.ACTION_BOOT_COMPLETED -> {
                    reconnectToLastUsedDevice(context)
                }
            }
        }
    }
}
