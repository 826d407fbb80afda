/*
 * Connects callers to three back ends. The thv3Manager sends live commands to a device identified
 * by its address and streams its events. The DeviceRepository holds the stored record for that
 * device. Remote services handle firmware checks and settings backups. Most methods forward
 * straight to thv3Manager. The rest wrap it in RxJava types: they read storage on the io scheduler
 * and chain a local write before or after the device command. Stored reads go through
 * getDeviceEntity, which needs a saved record for the address, so a device must be saved before
 * the getDevice, settings or backup methods are used. The mapper fields convert between the stored
 * entity, the Thv3Device model and firmware-check entities.
 */
package app.thv3.repository

import androidx.work.WorkManager
import backup.repository.Thv3BackupRepository
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.fota.worker.Thv3FotaWorker
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3ModeSettings
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import device.storage.DeviceRepository
import app.thv3.db.Thv3DeviceDbEntity
import fota.check.FotaApiManager
import vr.FotaEntityMapper
import vr.Thv3FotaRemoteEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.thv3.mapper.Thv3DeviceMapper
import app.pairing.PairingStateStore
import app.companion2.Thv3ManagerImpl
import java.util.concurrent.TimeUnit
import kotlin.reflect.KFunction2

/**
 * Holds no mutable state of its own. Every collaborator comes through the constructor, so one
 * instance serves any number of device addresses.
 */
class Thv3BusinessHelper(
    private val workManager: WorkManager,
    private val thv3Manager: Thv3ManagerImpl,
    private val lvFotaManager: FotaApiManager,
    private val backupRepository: Thv3BackupRepository,
    private val authStoreManager: AuthStore,
    private val thv3DeviceDataSource: DeviceRepository,
    private val thv3FotaEntityMapper: FotaEntityMapper,
    private val thv3SharedPrefsManager: PairingStateStore,
    private val thv3DeviceEntityMapper: Thv3DeviceEntityMapper,
    private val thv3DeviceDBEntityMapper: Thv3DeviceMapper
) {

    fun readPasscodeSecurity(deviceAddress: String) = thv3Manager.readPasscodeSecurity(deviceAddress)

    /**
     * Reads watch info first, then passes its model, serial number, firmware version and mapped
     * entity to the firmware check. The last-seen update and any scheduling run only after that
     * check succeeds, so a failed read or check leaves both untouched. The worker is scheduled
     * with the serialNumber argument, not the serial number read from the watch.
     */
    fun startFota(
        deviceAddress: String,
        serialNumber: String,
        startNow: Boolean
    ) = thv3Manager
        .readWatchInfo(deviceAddress)
        .flatMap {
            lvFotaManager.checkDevice(
                it.model,
                it.serialNumber,
                it.firmwareVersion,
                thv3FotaEntityMapper.toLvEntity(it)
            )
        }
        .doOnSuccess {
            thv3DeviceDataSource.updateLastSeen(deviceAddress, System.currentTimeMillis())
            // When startNow is false, the check still runs and last-seen is still updated, but no
            // follow-up work is scheduled.
            if (startNow) Thv3FotaWorker.scheduleNextFirmwareUpdateCheck(
                workManager,
                serialNumber,
                deviceAddress
            )
        }

    /**
     * Removes only the stored record and sends nothing to the device. resetDevice is the variant
     * that resets first and then deletes.
     */
    fun deleteDevice(deviceAddress: String) = thv3DeviceDataSource.deleteDevice(deviceAddress)

    fun stopObservingPresence(deviceAddress: String) = thv3Manager.stopObservingPresence(deviceAddress)

    /**
     * Sends the reset without touching storage or pairing state.
     */
    fun factoryResetDevice(deviceAddress: String) = thv3Manager.reset(deviceAddress)

    // Local teardown only: stopping the companion client removes the Bluetooth bond.
    fun removeBond(deviceAddress: String) = thv3Manager.resetFromWatch(deviceAddress)

    /**
     * The !! turns a missing record into a NullPointerException. Every caller invokes this inside
     * fromCallable, fromAction or Observable.create, so the exception reaches subscribers as an
     * error signal rather than throwing at call time.
     */
    private fun getDeviceEntity(deviceAddress: String) = thv3DeviceDataSource.getDevice(deviceAddress)!!

    /**
     * Generic read-modify-write of one stored field. It loads the entity on io, then applies a
     * bound property setter such as (Thv3DeviceDbEntity::controlApps)::set, then saves the whole
     * entity back.
     */
    private fun <Prop : Any> updateDeviceProperty(
        deviceAddress: String,
        setter: KFunction2<Thv3DeviceDbEntity, Prop, Unit>,
        value: Prop
    ) = Single.fromCallable {
            getDeviceEntity(deviceAddress)
        }
        .subscribeOn(Schedulers.io())
        .flatMapCompletable {
            Completable.fromAction {
                // The setter mutates the loaded entity in place, so saveDevice persists the new
                // value along with every other field as it was read.
                setter(it, value)
                thv3DeviceDataSource.saveDevice(it)
            }
        }

    /**
     * Writes the manager's current connection state into storage before reading. The returned
     * Thv3Device therefore reflects whether the device is connected at subscribe time. getDevice
     * is only subscribed after the flag write completes.
     */
    fun connectAndGetDevice(deviceAddress: String) = Completable
        .fromAction {
            thv3DeviceDataSource.setDeviceFlag(deviceAddress, thv3Manager.isConnected(deviceAddress))
        }
        .subscribeOn(Schedulers.io())
        .andThen(getDevice(deviceAddress))

    /**
     * Can emit twice. It first emits the cached infos from the stored record when they are not
     * null, then a fresh read of every Thv3InfoField. blockingGet waits on the subscribing thread,
     * and the emitter never calls onComplete, so the stream stays open after the second value.
     */
    fun observeInfoFields(deviceAddress: String) = Observable
        .create<Map<Thv3InfoField, String>> {
            getDeviceEntity(deviceAddress).infos?.also { infos -> it.onNext(infos) }
            it.onNext(thv3Manager.readInfoFields(deviceAddress, Thv3InfoField.values().toSet()).blockingGet())
        }

    /**
     * The lookup runs on io, and the mapper then turns the stored entity into the Thv3Device
     * model.
     */
    fun getDevice(deviceAddress: String) = Single
        .fromCallable { getDeviceEntity(deviceAddress) }
        .subscribeOn(Schedulers.io())
        .map(thv3DeviceDBEntityMapper::toThv3Device)

    fun isConnected(deviceAddress: String) = thv3Manager.isConnected(deviceAddress)

    fun observeBondState(deviceAddress: String) = thv3Manager.listenBondState(deviceAddress)

    fun startObservingPresence(deviceAddress: String) = thv3Manager.startObservingPresence(deviceAddress)

    fun observeWatchFace(deviceAddress: String) = thv3Manager.listenCurrentWatchFace(deviceAddress)

    fun observeDeviceConnection(deviceAddress: String) = thv3Manager.listenDeviceConnection(deviceAddress)

    fun observeErrors(deviceAddress: String) = thv3Manager.listenErrors(deviceAddress)

    /**
     * Only PermissionRequest values are enriched, using the stored device for the request's own
     * deviceAddress. flatMapSingle does not keep order, so an enriched request can be emitted
     * after a plain one that arrived later. A missing record ends the whole stream with an error.
     */
    fun observeOpenAppRequests(deviceAddress: String) = thv3Manager
        .listenOpenAppRequests(deviceAddress)
        .flatMapSingle { request ->
            if (request is Thv3OpenAppRequest.PermissionRequest) {
                getDevice(request.deviceAddress).map { request.copy(device = it) }
            } else {
                Single.just(request)
            }
        }

    fun observeTravelRequests(deviceAddress: String) = thv3Manager.listenTravelRequests(deviceAddress)

    fun observeHomeEvents(deviceAddress: String) = thv3Manager.listenHomeEvents(deviceAddress)

    fun observeWifiRequest(deviceAddress: String) = thv3Manager.listenSettingsEvents(deviceAddress)

    fun observeRalreNia(deviceAddress: String) = thv3Manager.observeWatchFaceList(deviceAddress)

    /**
     * The stored flag becomes true only when the manager's connection completes. An error leaves
     * the flag unchanged.
     */
    fun connectDevice(deviceAddress: String) = thv3Manager
        .connectDevice(deviceAddress)
        .doOnComplete { thv3DeviceDataSource.setDeviceFlag(deviceAddress, true) }

    fun cancelPasscode(deviceAddress: String) = thv3Manager.cancelPasscode(deviceAddress)

    fun connectWifi(deviceAddress: String, ssid: String, password: String, encrypt: String) =
        thv3Manager.connectWifi(deviceAddress, ssid, password, encrypt)

    fun sendStopPing(deviceAddress: String) = thv3Manager.sendStopPing(deviceAddress)

    fun getCurrentWifi(deviceAddress: String) = thv3Manager.getCurrentWifi(deviceAddress)

    /**
     * Cleanup follows the reset. The pairing state keyed by newSerialNumber is removed when that
     * value is not null, then the stored record is deleted. Neither step happens if the reset
     * fails.
     */
    fun resetDevice(
        deviceAddress: String,
        newSerialNumber: String?
    ) = thv3Manager.reset(deviceAddress)
        .doOnComplete {
            newSerialNumber?.also(thv3SharedPrefsManager::removeState)
            thv3DeviceDataSource.deleteDevice(deviceAddress)
        }

    fun writeSystemPairingOs(deviceAddress: String) = thv3Manager.writeSystemPairingOs(deviceAddress)

    fun getInfoFields(deviceAddress: String, fields: Set<Thv3InfoField>) =
        thv3Manager
            .readInfoFields(deviceAddress, fields)

    fun sendPhoneInfoUpdate(deviceAddress: String) = thv3Manager.sendPhoneInfoUpdate(deviceAddress)

    /**
     * Builds one phone-info update for each stored device whose isConnected is exactly true; null
     * counts as not connected. concat runs the updates one after another, and the first failure
     * stops the rest. An empty list completes at once. The device list is read when this method is
     * called, not when the result is subscribed.
     */
    fun syncAllDevices() = thv3DeviceDataSource.getDevices()
        .filter { it.isConnected == true }
        .map { thv3Manager.sendPhoneInfoUpdate(it.bleAddress) }
        .run(Completable::concat)

    fun setPasscodeActive(deviceAddress: String, activate: Boolean) = thv3Manager.setPasscodeActive(deviceAddress, activate)

    fun updateFota(deviceAddress: String, thv3FotaRemoteEntity: Thv3FotaRemoteEntity) =
        thv3Manager.sendNewUpdateNotification(deviceAddress, thv3FotaRemoteEntity)

    fun setWifiName(deviceAddress: String, wifiName: String) = thv3Manager.sendWifiName(deviceAddress, wifiName)

    /**
     * The map is stored first, and the device command starts only after the save completes. If the
     * send fails, the new map remains stored locally.
     */
    fun setControlApps(deviceAddress: String, map: Map<Thv3ControlApp, Boolean>): Completable {
        return updateDeviceProperty(
            deviceAddress = deviceAddress,
            setter = (Thv3DeviceDbEntity::controlApps)::set,
            value = map
        ).andThen(thv3Manager.setControlApps(deviceAddress, map))
    }

    /**
     * Same order as setControlApps: the list is saved first, then the order is sent to the device.
     */
    fun setMydayServices(deviceAddress: String, allOrderedServices: List<Thv3MyDayService>): Completable {
        return updateDeviceProperty(
            deviceAddress = deviceAddress,
            setter = (Thv3DeviceDbEntity::mydayServices)::set,
            value = allOrderedServices
        ).andThen(thv3Manager.sendMyDayOrder(deviceAddress, allOrderedServices))
    }

    /**
     * Re-sends the sources already stored for the device. It takes no new values.
     */
    fun setActivatedSources(deviceAddress: String) = setSourcesFromDevice(deviceAddress)

    /**
     * mergeWith runs the device command and the local save concurrently. The result completes only
     * when both complete, and an error from either fails it. The save maps entity to model, copies
     * it with the new selectedWatchFace, and maps it back through the other mapper.
     */
    fun setWatchFace(deviceAddress: String, watchFaceId: String) =
        thv3Manager.setSelectedWatchFace(deviceAddress, watchFaceId)
            .mergeWith(
                Completable.fromAction {
                    getDeviceEntity(deviceAddress).let(thv3DeviceDBEntityMapper::toThv3Device)
                        .copy(selectedWatchFace = watchFaceId)
                        .let(thv3DeviceEntityMapper::transformToDB)
                        .let(thv3DeviceDataSource::saveDevice)
                }.subscribeOn(Schedulers.io())
            )

    fun setSingleSource(
        deviceAddress: String,
        source: Thv3Source,
        value: Boolean
    ): Completable {
        // The returned Completable is exactly the manager's setSource. Subscribing to it behaves
        // the same as calling the manager directly.
        val setSource = thv3Manager.setSource(deviceAddress, source, value)
        val debugParams = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "source" to source,
            "value" to value
        )
        // debug messages are built but not logged
        val subscribedMessage =
            rx2DebugImplDefaultMessagePrefix("setSingleSource", debugParams, "Completable") + "subscribed"
        val completedMessage =
            rx2DebugImplDefaultMessagePrefix("setSingleSource", debugParams, "Completable") + "completed"
        val errorMessage =
            rx2DebugImplDefaultMessagePrefix("setSingleSource", debugParams, "Completable") + "error "
        return setSource
    }

    /**
     * Reads the stored sources through getDevice and passes them to applySourcesAsync. A missing
     * record fails before anything is sent.
     */
    fun setSourcesFromDevice(deviceAddress: String) =
        getDevice(deviceAddress).flatMapCompletable { thv3Manager.applySourcesAsync(deviceAddress, it.sources) }

    /**
     * Storage receives only the ids of entries that are not hidden, while the device receives the
     * full list, hidden entries included.
     */
    fun setRalreNiaList(deviceAddress: String, ralreNia: List<Thv3WatchFace>) =
        ralreNia.filterNot(Thv3WatchFace::isHidden).map(Thv3WatchFace::id)
            .run {
                // retryWhen re-subscribes the whole chain, both the store and the send, after each
                // failure. Errors are zipped with the range 1 to 3. Attempts 1 and 2 are
                // re-emitted and delayed 500 ms, which triggers a retry. On the third error,
                // attempt 3 is greater than 2, so the error is rethrown. That allows at most three
                // tries in total.
                updateDeviceProperty(
                    deviceAddress = deviceAddress,
                    setter = (Thv3DeviceDbEntity::ralreNiaList)::set,
                    value = this@run
                ).andThen(thv3Manager.setWatchFaceList(deviceAddress, ralreNia))
                    .retryWhen { errors ->
                        errors.zipWith(Flowable.range(1, 3), BiFunction<Throwable, Int, Int> { error, attempt ->
                            if (attempt > 2) throw error else attempt
                        }).delay(500, TimeUnit.MILLISECONDS)
                    }
            }

    /**
     * Builds a backup from the stored device and saves it remotely with the current JWT. A missing
     * record, a missing JWT and a save failure are all swallowed by onErrorComplete. Callers see
     * completion in every case and cannot tell whether a backup was saved.
     */
    fun backupDeviceSettings(deviceAddress: String, customModeSettings: Thv3ModeSettings?): Completable {
        val backup = getDevice(deviceAddress)
            .flatMapCompletable { currentThv3Device ->
                Single.fromCallable<String> {
                    // A null JWT becomes an error here, so no backup is built or sent without one.
                    authStoreManager.getJwt()
                        ?: throw IllegalStateException("no jwt to trigger backup")
                }.flatMapCompletable { jwt ->
                    if (currentThv3Device.isConnected != null) {
                        // This branch runs whenever isConnected is not null, whether true or
                        // false. Only a null value skips the save. No watch-face configurations
                        // are included.
                        backupRepository.saveBackup(
                            jwt,
                            buildBackup(currentThv3Device, customModeSettings, null),
                            customModeSettings,
                            null
                        )
                    } else Completable.complete()
                }
            }
            .onErrorComplete()
        val debugParams = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "customModeSettings" to customModeSettings
        )
        // debug messages are built but not logged
        val subscribedMessage =
            rx2DebugImplDefaultMessagePrefix("backupDeviceSettings", debugParams, "Completable") + "subscribed"
        val completedMessage =
            rx2DebugImplDefaultMessagePrefix("backupDeviceSettings", debugParams, "Completable") + "completed"
        val errorMessage =
            rx2DebugImplDefaultMessagePrefix("backupDeviceSettings", debugParams, "Completable") + "error "
        return backup
    }

    fun sharePairingWifi(deviceAddress: String, ssid: String, password: String) =
        thv3Manager.sharePairingWifi(deviceAddress, ssid, password)

    // private helpers

    private fun buildBackup(
        device: Thv3Device,
        settings: Thv3ModeSettings?,
        myRalrenia: List<Thv3BackupMyWatchfaceConfiguration>?
    ) = Thv3Backup(
        notificationApps = device.notificationApps,
        unitDistance = device.unitDistance,
        notificationVibration = device.notificationVibration,
        secondTimeZone = device.secondTimeZone,
        controlApps = device.controlApps,
        quickAccessApp = device.quickAccessApp,
        locale = device.locale,
        mydayServices = device.mydayServices,
        notificationPrivacy = device.notificationPrivacy,
        unitTemperature = device.unitTemperature,
        sources = device.sources,
        gradientThemeId = device.gradientThemeId,
        initials = device.initials,
        selectedWatchFace = device.selectedWatchFace,
        favoritesRalreNia = device.favoriteRalreNia,
        shareDataPrivacy = device.shareDataPrivacy,
        myModeSettings = settings,
        myRalrenia = myRalrenia
    )
}
