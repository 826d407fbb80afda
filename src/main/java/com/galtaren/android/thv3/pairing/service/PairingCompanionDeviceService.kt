/*
 * Reconnects to a saved device when the companion-device framework reports that its BLE address
 * has appeared. Both onDeviceAppeared overloads push addresses into one subject, which skips an
 * address equal to the one just before it and then hands it to onDeviceAppearedDistinct to load
 * the saved devices. maybeReconnectToBleDevice picks the single saved device with that address and
 * reconnects only if it is the most recently used in its family, choosing a watch, earphones or
 * speaker path. Each path keeps one coroutine job, which is cancelled when replaced and in
 * onDestroy; Rx subscriptions added with addTo share one CompositeDisposable.
 */
package com.galtaren.android.thv3.pairing.service

import android.companion.AssociationInfo
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.lifecycle.ManualLifecycleOwner
import app.mydevices.GetMyDevicesUseCase
import app.thv3.shared.BleAddressService
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.home.service.Thv3ShareWifiService
import com.galtaren.android.thv3.bond.Thv3BondService
import com.galtaren.android.thv3.error.Thv3ErrorService
import com.galtaren.android.thv3.openapp.Thv3OpenAppService
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneService
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessService
import com.galtaren.android.thv3.wifisharing.Thv3WifiService
import com.galtaren.android.travel.Thv3OpenTravelService
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import epv3.usecase.Epv3ReconnectDeviceUseCase
import dratero.P15SpeakerConnectViaBleUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import thv3.usecase.PairWithServicesUseCase
import thv3.usecase2.Thv3ListenConnectionStatusUseCase
import timber.log.Timber

class PairingCompanionDeviceService : PairingServiceBase() {

    @Inject
    lateinit var retrieveSavedDevicesUseCase: GetMyDevicesUseCase

    @Inject
    lateinit var thv3ListenConnectionStatusUseCase: Thv3ListenConnectionStatusUseCase

    @Inject
    lateinit var thv3PairingSetSourcesUseCase: PairWithServicesUseCase

    @Inject
    lateinit var epv3ReconnectDeviceUseCase: Epv3ReconnectDeviceUseCase

    @Inject
    lateinit var drateRoConnect: P15SpeakerConnectViaBleUseCase

    @Inject
    lateinit var dispatcher: IDispatchersProvider

    /**
     * Watch connection-status job; reconnectToThv3Device cancels it before replacing it, so at
     * most one runs at a time.
     */
    private var reconnectJob: Job? = null

    /**
     * Earphones reconnect job, replaced the same way by reconnectToEpv3Device.
     */
    private var epv3ReconnectJob: Job? = null

    /**
     * Speaker reconnect job, replaced the same way by reconnectToDrateRoDevice.
     */
    private var drateRoReconnectJob: Job? = null

    /**
     * Holds the per-appearance saved-device lookups and the watch source pairings, so onDestroy
     * can dispose of them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Single entry point for addresses from both onDeviceAppeared overloads, so the duplicate
     * filter in onCreate sees every appearance.
     */
    private val bleAddressSubject: PublishSubject<String> = PublishSubject.create()

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")

        // distinctUntilChanged compares an address only with the one before it: the sequence A, A,
        // B, A triggers the lookup three times (A, B, A), not twice.
        bleAddressSubject
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .subscribe { address ->
                onDeviceAppearedDistinct(address)
            }
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        // Disposes the subscriptions added with addTo. Subscriptions made without addTo
        // are not covered.
        disposables.dispose()
        reconnectJob?.cancel()
        epv3ReconnectJob?.cancel()
        drateRoReconnectJob?.cancel()
        super.onDestroy()
    }

    override fun onDeviceAppeared(associationInfo: AssociationInfo) {
        // deviceMacAddress can be null, and handleDeviceAppeared drops null addresses, so such an
        // association never reaches the lookup.
        val address = associationInfo.deviceMacAddress?.toString()

        handleDeviceAppeared(address)
    }

    override fun onDeviceAppeared(address: String) {
        handleDeviceAppeared(address)
    }

    private fun onDeviceAppearedDistinct(address: String) {
        Timber.d("onDeviceAppearedDistinct with address \"$address\"")

        // Each appearance opens its own subscription, which runs the reconnect check once against
        // the current saved list for this address.
        retrieveSavedDevicesUseCase
            .observeDevices()
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { e ->
                    Timber.w("onDeviceAppearedDistinct observeDevices error $e")
                },
                onSuccess = { savedDevices ->
                    maybeReconnectToBleDevice(savedDevices, address)
                },
            ).addTo(disposables)
    }

    /**
     * Reconnects only when the address identifies exactly one saved device and that device is the
     * latest-used member of its own family, so two saved devices of a family never compete for a
     * reconnect.
     */
    private fun maybeReconnectToBleDevice(savedDevices: List<Device>, address: String) {
        Timber.d("maybeReconnectToBleDevice, ${"savedDevices" to savedDevices}")

        // try to find device by address
        val device =
            savedDevices.singleOrNull { device ->
                device.bleAddress.equals(address, ignoreCase = true)
            }

        if (device != null) {
            Timber.d("maybeReconnectToBleDevice will attempt to re-connect to \"$address\"")

            if (device is Thv3Device) {
                // The watch family includes only paired Thv3Device entries of model
                // WATCH_TAMBOUR_3. A watch outside this list cannot be chosen unless it equals the
                // chosen entry.
                val allThv3DevicesInCompanyByLastUse = savedDevices
                    .filter { savedDevice ->
                        savedDevice.model == DeviceType.WATCH_TAMBOUR_3 && savedDevice is Thv3Device && savedDevice.isPaired
                    }

                // maxByOrNull returns the first entry with the highest lastUse. Example: watches
                // with lastUse 100 and 200, and the address matches the 100 one, so lastUsed is
                // the other watch and nothing reconnects.
                val lastUsed = allThv3DevicesInCompanyByLastUse
                    .maxByOrNull { savedDevice ->
                        savedDevice.lastUse
                    }
                if (lastUsed == device) {
                    reconnectToThv3Device(device)
                }
            } else if (device is Epv3Device) {
                // Unlike the watch family, the earphones family is filtered by model alone, with
                // no type or paired check.
                val allEpv3DevicesInCompanyByLastUse = savedDevices
                    .filter { savedDevice ->
                        savedDevice.model == DeviceType.EARPHONES
                    }

                val lastUsed = allEpv3DevicesInCompanyByLastUse
                    .maxByOrNull { savedDevice ->
                        savedDevice.lastUse
                    }
                if (lastUsed == device) {
                    reconnectToEpv3Device(device)
                }
            } else if (device is DrateRoDevice) {
                // Speakers are grouped by model SPEAKER_HORIZON, and reconnection uses the same
                // rule of most recent lastUse.
                val allHorizonSpeakersInCompanyByLastUse = savedDevices
                    .filter { savedDevice ->
                        savedDevice.model == DeviceType.SPEAKER_HORIZON
                    }

                val lastUsed = allHorizonSpeakersInCompanyByLastUse
                    .maxByOrNull { savedDevice ->
                        savedDevice.lastUse
                    }
                if (lastUsed == device) {
                    reconnectToDrateRoDevice(device)
                }
            } else if (device is DradeFenDevice) {
                // A DradeFenDevice match only logs and starts no reconnect.
                Timber.d("to be fixed")
            } else {
                Timber.d("maybeReconnectToBleDevice device is from unknown type")
            }
        } else {
            Timber.d("onDeviceAppeared will not attempt to re-connect to \"$address\" savedDevices.singleOrNull = null")
        }
    }

    private fun handleDeviceAppeared(address: String?) {
        Timber.d("onDeviceAppeared with address \"$address\"")
        if (address != null) {
            bleAddressSubject.onNext(address)
        }
    }

    private fun reconnectToEpv3Device(device: Epv3Device) {
        Timber.d("reconnectToEpv3Device device is Epv3")
        // The previous earphones job is cancelled first, and onDestroy cancels the current one.
        epv3ReconnectJob?.cancel()
        // Each call builds a new CoroutineScope, so only the stored job ties the coroutine to this
        // service's cancel calls.
        epv3ReconnectJob = CoroutineScope(dispatcher.io).launch {
            // The lifecycle owner is named from the address plus "/connectEarphones" and is handed
            // to the reconnect use case for this attempt.
            val lifecycleOwner = ManualLifecycleOwner("${device.bleAddress}/connectEarphones")
            // catch logs an error from upstream and ends the flow normally. collect logs each
            // emitted value, so the job finishes when the flow completes.
            epv3ReconnectDeviceUseCase.reconnectDevice(device.bleAddress, lifecycleOwner)
                .catch { e ->
                    Timber.w("[EPV3] onDeviceAppeared connect error $e")
                }
                .collect {
                    Timber.d("[EPV3] onDeviceAppeared connect onComplete")
                }
        }
    }

    private fun reconnectToDrateRoDevice(device: Device) {
        Timber.d("reconnectToDrateRoDevice device is DrateRo")
        // Like the earphones path, the previous job is cancelled first and onDestroy cancels this one.
        drateRoReconnectJob?.cancel()
        // This path uses Dispatchers.IO directly instead of the injected dispatcher provider.
        drateRoReconnectJob = CoroutineScope(Dispatchers.IO).launch {
            drateRoConnect
                .connectViaBle(device as DrateRoDevice, true)
                .catch { e ->
                    Timber.w("[DrateRo] onDeviceAppeared connect error $e")
                }
                .collect {
                    Timber.d("[DrateRo] onDeviceAppeared connect onComplete")
                }
        }
    }

    private fun reconnectToThv3Device(device: Device) {
        Timber.d("reconnectToThv3Device device:$device is Thv3")

        val context = applicationContext

        // Sources are paired only when this app's package is an enabled notification listener. The
        // services below start in every case.
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(context)
        Timber.d("reconnectToThv3Device ${"packageNames" to packageNames}")


        if (packageNames.contains(context.packageName)) {
            // set sources for current thv3
            thv3PairingSetSourcesUseCase
                .pairWithServices(
                    device.bleAddress!!,
                    (device as Thv3Device).sources!!,
                )
                .subscribeBy(
                    onError = { e ->
                        Timber.w("[THV3] reconnectToThv3Device setSources error $e")
                    },
                    onComplete = {
                        Timber.d(
                            "[THV3] reconnectToThv3Device setSources onComplete ${device.sources!!}",
                        )
                    },
                ).addTo(disposables)
        }


        // SourceNotificationListenerService starts whether or not the pairing above has finished,
        // because the pairing call only subscribes and does not wait.
        context.startService(
            Intent().setClass(
                context,
                SourceNotificationListenerService::class.java
            )
        )
        startThv3Services(context, device.bleAddress!!)

        reconnectJob?.cancel()
        // Collects the watch's connection status only to log each value. The job stays active
        // until it is replaced by the next watch reconnect or cancelled in onDestroy.
        reconnectJob = CoroutineScope(dispatcher.io).launch {
            thv3ListenConnectionStatusUseCase
                .listenConnectionStatus(device.bleAddress!!)
                .collect { thv3ConnectionStatus ->
                    Timber.d("reconnectToThv3Device thv3ListenConnectionStatusUseCase result:$thv3ConnectionStatus")
                }
        }
    }

    /**
     * Starts Thv3ShareWifiService with a plain intent, then seven services through
     * BleAddressService.createIntent, each given a one-element list holding this address.
     */
    private fun startThv3Services(context: Context, bleAddress: String) {
        Timber.d("startThv3Services ${"bleAddress" to bleAddress}")
        val addressList = listOf(bleAddress)
        context.startService(Intent(context.applicationContext, Thv3ShareWifiService::class.java))

        context.startService(BleAddressService.createIntent(context, Thv3ErrorService::class.java, addressList))
        context.startService(BleAddressService.createIntent(context, Thv3WifiService::class.java, addressList))
        context.startService(BleAddressService.createIntent(context, Thv3QuickAccessService::class.java, addressList))
        context.startService(BleAddressService.createIntent(context, Thv3OpenAppService::class.java, addressList))
        context.startService(BleAddressService.createIntent(context, Thv3OpenTravelService::class.java, addressList))
        context.startService(BleAddressService.createIntent(context, Thv3PingMyPhoneService::class.java, addressList))

        context.startService(BleAddressService.createIntent(context, Thv3BondService::class.java, addressList))
    }

    override fun onDeviceDisappeared(associationInfo: AssociationInfo) {
        // Only logs: disappearance does not cancel the reconnect jobs or subscriptions, and they
        // keep running until replaced or until onDestroy.
        val address = associationInfo.deviceMacAddress
        Timber.d("onDeviceDisappeared with address \"$address\"")
    }

    override fun onDeviceDisappeared(address: String) {
        // Same as the AssociationInfo overload, it only logs.
        Timber.d("onDeviceDisappeared with address \"$address\"")
    }

    override fun onLowMemory() {
        // Logs, then delegates to the base class without freeing any of this service's jobs or
        // subscriptions.
        Timber.d("onLowMemory")
        super.onLowMemory()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Logs, then returns the base class's result unchanged.
        Timber.d("onUnbind")
        return super.onUnbind(intent)
    }
}
