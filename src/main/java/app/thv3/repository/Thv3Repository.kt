/*
 * Exposes watch operations keyed by a device address as RxJava Single, Observable and Completable
 * values or as coroutine Flows, and passes nearly every call on to Thv3BusinessHelper. Most
 * methods wrap the helper call in defer, so the helper is reached on each subscription rather than
 * when the method is called; the others call the helper at once and return its stream. Writes that
 * change the device's services or control apps are followed by updateDeviceBackup, which reads the
 * current mode settings and sends them as the device's settings backup. syncDeviceBackup combines
 * the registered BLE addresses with the phone's current network name to push that name to every
 * connected watch.
 */
package app.thv3.repository

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.model.Thv3BondState
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Error
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3WifiReq
import app.connectivity.ConnectivityStatus
import devicelist.DeviceListRepository
import thv3.modes.Thv3ModeRepository
import exceptions.NoWatchRegisteredException
import exceptions.NoWifiToShareException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import logging.AppLogger

/**
 * Only thv3BusinessHelper is used throughout: thv3ModeRepository is read only by
 * updateDeviceBackup, and the device list and connectivity status are read only by
 * syncDeviceBackup.
 */
class Thv3Repository (
    private val thv3BusinessHelper: Thv3BusinessHelper,
    private val thv3ModeRepository: Thv3ModeRepository,
    private val myDevicesBusinessHelper: DeviceListRepository,
    private val connectivityBusinessHelper: ConnectivityStatus,
) {
    /**
     * Because of defer, getDevice runs again for each subscriber, so a resubscribe or retry
     * fetches the device anew.
     */
    fun getDeviceDefer(deviceAddress: String): Single<Thv3Device> = Single.defer {
        thv3BusinessHelper.getDevice(deviceAddress)
    }

    /**
     * The connection status is read when subscribed, not when this method is called; each subscriber
     * gets a fresh value.
     */
    fun isDeviceConnectedDefer(deviceAddress: String) = Single.defer {
        Single.just(thv3BusinessHelper.isConnected(deviceAddress))
    }

    fun getDeviceInfoFields(deviceAddress: String, fields: Set<Thv3InfoField>) = Single.defer {
        thv3BusinessHelper.getInfoFields(deviceAddress, fields)
    }

    /**
     * The map pairs each info field with its value as a string.
     */
    fun listenDeviceInfoFields(deviceAddress: String): Observable<Map<Thv3InfoField, String>> =
        Observable.defer {
            thv3BusinessHelper.observeInfoFields(deviceAddress)
    }

    fun listenTravelRequests(deviceAddress: String): Observable<Boolean> = Observable.defer {
        thv3BusinessHelper.observeTravelRequests(deviceAddress)
    }

    /**
     * serialNumber may be null and is passed to the helper as is.
     */
    fun resetDevice(deviceAddress: String, serialNumber: String?) =
        Completable.defer {
            thv3BusinessHelper.resetDevice(deviceAddress, serialNumber)
        }.logDefer("reset", "deviceAddress" to deviceAddress, "serialNumber" to serialNumber)

    /**
     * getSettings is called when this method runs, but its result is only mapped into a backup
     * once subscribed; an empty Optional becomes null, so the backup is sent with no custom
     * settings rather than skipped.
     */
    fun updateDeviceBackup(deviceAddress: String): Completable =
        thv3ModeRepository.getSettings(deviceAddress)
            .flatMapCompletable {
                // Update the device's settings backup
                val customSettings = it.orElse(null)
                AppLogger.debug("updateDeviceBackup with customSettings $customSettings")
                thv3BusinessHelper.backupDeviceSettings(deviceAddress, customSettings)
            }
            .logDefer("backupDeviceSettings", "deviceAddress" to deviceAddress)

    fun setAllOrderedServices(
        deviceAddress: String,
        allOrderedServices: List<Thv3MyDayService>
    ) = Completable.defer {
        // The backup runs only after the services are stored without error; if setMydayServices
        // fails, the backup is never subscribed and the error reaches the caller.
        thv3BusinessHelper.setMydayServices(deviceAddress, allOrderedServices)
    }.andThen(updateDeviceBackup(deviceAddress))

    @OptIn(ExperimentalCoroutinesApi::class)
    fun setControlApps(
        deviceAddress: String,
        map: Map<Thv3ControlApp, Boolean>
    ): Flow<Unit> = callbackFlow<Unit> {
        // The Rx chain runs once per collection: completion sends a single Unit, and an error
        // closes the channel so the collector sees that exception.
        val disposable = thv3BusinessHelper.setControlApps(deviceAddress, map)
            .andThen(updateDeviceBackup(deviceAddress))
            .subscribeBy(
                onError = {
                    close(it)
                },
                onComplete = {
                    trySend(Unit)
                })
        // The flow stays open after its one Unit until the collector cancels, for example by
        // taking the first value; cancelling disposes the Rx chain, even if it is still running.
        awaitClose { disposable.dispose() }
    }
        .logFlow("setControlApps", "deviceAddress" to deviceAddress, "map" to map)

    /**
     * Not deferred, so the helper builds its Completable when this method is called.
     */
    fun sendStopPing(deviceAddress: String): Completable =
        thv3BusinessHelper.sendStopPing(deviceAddress)

    fun listenDeviceConnection(deviceAddress: String) =
        thv3BusinessHelper.observeDeviceConnection(deviceAddress)
            .logRx("listenDeviceConnection", "deviceAddress" to deviceAddress)

    /**
     * Any upstream exception is caught and the flow just completes, so collectors never see
     * bond-state errors.
     */
    fun listenBondState(deviceAddress: String): Flow<Thv3BondState> =
        thv3BusinessHelper.observeBondState(deviceAddress)
            .catch { }

    fun listenWifiReq(deviceAddress: String): Observable<Thv3WifiReq> =
        Observable.defer {
            thv3BusinessHelper.observeWifiRequest(deviceAddress)
        }
            .logRx("listenWifiReq", "deviceAddress" to deviceAddress)

    fun listenError(deviceAddress: String): Observable<Thv3Error> =
        Observable.defer{ thv3BusinessHelper.observeErrors(deviceAddress) }
            .logRx("listenError", "deviceAddress" to deviceAddress)

    fun listenHomeEvents(deviceAddress: String): Observable<Boolean> =
        Observable.defer { thv3BusinessHelper.observeHomeEvents(deviceAddress) }

    fun setPasscodeActive(deviceAddress: String, activate: Boolean) =
        thv3BusinessHelper.setPasscodeActive(deviceAddress, activate)

    fun setSource(deviceAddress: String, source: Thv3Source, value: Boolean) =
        Completable.defer {
            thv3BusinessHelper.setSingleSource(deviceAddress, source, value)
        }

    /**
     * Unlike setWifiCredentials, this passes an encryption value and goes through connectWifi
     * rather than sharePairingWifi.
     */
    fun sendWifiCredentials(deviceAddress: String, ssid: String, password: String, encrypt: String) =
        Completable.defer {
            thv3BusinessHelper.connectWifi(deviceAddress, ssid, password, encrypt)
        }

    fun setSourcesFromDevice(deviceAddress: String) = Completable.defer {
        thv3BusinessHelper.setSourcesFromDevice(deviceAddress)
    }

    fun syncDeviceBackup(): Completable =
        Completable.defer {
            // Both values are read at subscription time, so a network change between building and
            // subscribing is taken into account.
            val bleAddresses = myDevicesBusinessHelper.bleAddresses
            val networkName = connectivityBusinessHelper.getNetworkName()
            // The network is checked first: with no network and no registered watch, the error is
            // NoWifiToShareException.
            if (networkName != null) {
                if (bleAddresses.isNotEmpty()) {
                    // getDevice calls for the addresses run concurrently, and only devices whose
                    // isConnected is true pass; each then gets setWifiName one at a time. For
                    // three addresses with two connected, two setWifiName calls follow each other.
                    // onErrorComplete turns any failure here into completion, while the two
                    // precondition errors below still reach the subscriber.
                    Observable.fromArray(*bleAddresses.toTypedArray()).flatMapSingle { bleAddress ->
                        thv3BusinessHelper.getDevice(bleAddress)
                    }
                        .filter { device -> true == device.isConnected }
                        .concatMapCompletable { connectedDevice ->
                            thv3BusinessHelper.setWifiName(connectedDevice.bleAddress, networkName)
                        }
                        .onErrorComplete()
                } else Completable.error(NoWatchRegisteredException())
            } else Completable.error(NoWifiToShareException())
        }

    fun sendPhoneInfoUpdate(deviceAddress: String): Completable =
        Completable.defer {
            thv3BusinessHelper.sendPhoneInfoUpdate(deviceAddress)
        }

    /**
     * Takes no address and goes through syncAllDevices instead of the per-address
     * sendPhoneInfoUpdate.
     */
    fun sendPhoneInfoUpdateDefer(): Completable =
        Completable.defer {
            thv3BusinessHelper.syncAllDevices()
        }

    fun listenOpenAppRequest(deviceAddress: String): Observable<Thv3OpenAppRequest> =
        thv3BusinessHelper.observeOpenAppRequests(deviceAddress)

    fun setWifiCredentials(deviceAddress: String, ssid: String, password: String) =
        Completable.defer {
        thv3BusinessHelper.sharePairingWifi(deviceAddress, ssid, password)
    }

    fun connectDevice(deviceAddress: String): Completable = Completable.defer {
        thv3BusinessHelper.connectDevice(deviceAddress)
    }

    /**
     * Unlike getDeviceDefer, this goes through connectAndGetDevice and calls the helper as soon as
     * this method runs.
     */
    fun getDeviceSingle(deviceAddress: String): Single<Thv3Device> =
        thv3BusinessHelper.connectAndGetDevice(deviceAddress)

    fun writeSystemPairingOs(deviceAddress: String) =
        thv3BusinessHelper.writeSystemPairingOs(deviceAddress)

    fun stopObservingDevicePresence(deviceAddress: String): Completable {
        // factoryResetDevice is called while the chain is built, but its Completable is subscribed
        // only after stopObservingPresence finishes or fails.
        AppLogger.debug("stopObservingDevicePresence after sendPhoneInfoUpdate for address \"${deviceAddress}\"")
        // A failed stopObservingPresence does not stop the factory reset, and a failed reset is ignored as well,
        // so this always completes.
        return thv3BusinessHelper.stopObservingPresence(deviceAddress).onErrorComplete()
            .andThen(thv3BusinessHelper.factoryResetDevice(deviceAddress))
            .onErrorComplete().doOnComplete {
            AppLogger.debug("startObservingDevicePresence after sendPhoneInfoUpdate for address \"${deviceAddress}\"")
        }
    }

    fun readPasscodeSecurity(deviceAddress: String) = thv3BusinessHelper.readPasscodeSecurity(deviceAddress)

    fun removeBond(deviceAddress: String) =
        thv3BusinessHelper.removeBond(deviceAddress)

    /** Tells the watch that the phone cancelled the passcode it asked for. */
    fun cancelPasscode(deviceAddress: String) = thv3BusinessHelper.cancelPasscode(deviceAddress)

    // The debug messages are built, but the source is returned unchanged
    private inline fun <reified T : Any> Observable<T>.logRx(
        methodName: String,
        vararg args: Pair<String, Any?>
    ): Observable<T> {
        // As T is reified, the element type name is taken from the call site;
        // Observable<Thv3WifiReq> gives "Thv3WifiReq".
        val typeName = T::class.java.simpleName
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Observable", typeName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Observable", typeName) + "emitted "
        val completedMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Observable", typeName) + "completed "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Observable", typeName) + "error "
        return this
    }

    // The debug messages are built, but the source is returned unchanged
    private fun Completable.logDefer(
        methodName: String,
        vararg args: Pair<String, Any?>
    ): Completable {
        // A Completable has no element type, so no type name is passed to the prefix builder.
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix(methodName, args, "Completable") + "error "
        return this
    }

    // The debug messages are built, but the flow is returned unchanged
    private inline fun <reified T : Any> Flow<T>.logFlow(
        methodName: String,
        vararg args: Pair<String, Any?>
    ): Flow<T> {
        // As in logRx, the reified T gives the flow's element type name, such as "Unit" for
        // setControlApps.
        val typeName = T::class.java.simpleName
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(methodName, args, "Flow", typeName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(methodName, args, "Flow", typeName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(methodName, args, "Flow", typeName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(methodName, args, "Flow", typeName) + "error "
        return this
    }

    companion object
}
