/*
 * Runs the pairing of one watch for the screens that share it. It holds the device being paired,
 * which restorePairingState must set before any method that reads it. Setters change a LiveData
 * and a copy of that device together. Connecting runs associate, then connect, then
 * loadWatchInfos, and results reach the UI only through LiveData posts. saveSetup merges a backup
 * with the current values and saves the result. Rx subscriptions are added to compositeDisposable,
 * and coroutines run in viewModelScope on the io dispatcher.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.viewmodel.DisposableViewModel
import androidx.activity.result.IntentSenderRequest
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.extension.associateObservable
import com.galtaren.android.arch.domain.extension.companionDeviceManager
import com.galtaren.android.arch.domain.extension.isCompanionDeviceApiAvailable
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.thv3.model.Thv3PairingState
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import com.galtaren.data.timezone.model.TimeZoneCity
import event.Event
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import locale.usecase.LocaleInfoProvider
import privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase
import privacypolicy.usecase.PrivacyPolicyUseCase
import privacypolicy.usecase.UpdatePrivacyPolicyUseCase
import thv3.temperature.SetSecondTimeZoneUseCase
import thv3.temperature.Thv3SetInitialsUseCase
import thv3.usecase.GetInfoFieldsUseCase
import thv3.usecase.InitThv3DeviceUseCase
import thv3.usecase.PairingDependencies
import thv3.usecase.SaveDeviceUseCase
import thv3.usecase.SetPairingSourcesUseCase
import thv3.usecase.UnpairDeviceUseCase
import thv3.usecase2.Thv3DoesSupportsWatchfaceConfiguratorUseCase
import thv3.usecase2.Thv3SendDigitalCeremonyDataUseCase
import thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase
import watchface.configurator.usecase.ConfiguratorClearer
import watchface.configurator.usecase.SaveWatchfaceConfiguratorUseCase
import watchface.configurator.usecase.SelectMyWatchfaceUseCase
import watchface.configurator.usecase.Thv3BackupUpdater
import mode.observe.Thv3UpdateMyModeSettingsUseCase
import logging.AppLogger

/**
 * Every collaborator comes in through the constructor. Subscriptions made here are added to
 * compositeDisposable, which is inherited from DisposableViewModel.
 */
class Thv3PairingSharedViewModel internal constructor(
    private val appContext: Context,
    private val getLocale: LocaleInfoProvider,
    private val thv3Connect: UnpairDeviceUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
    private val initThv3DeviceUseCase: InitThv3DeviceUseCase,
    private val thv3SendServicesUseCase: SetPairingSourcesUseCase,
    private val thv3RetrieveInfos: GetInfoFieldsUseCase,
    private val thv3UpdateLastDeviceUseCase: SaveDeviceUseCase,
    private val disconnectAllDevices: PrivacyPolicyUseCase,
    private val thv3CancelPairingUseCase: PairingDependencies,
    private val thv3SelectMyWatchfaceUseCase: SelectMyWatchfaceUseCase,
    private val thv3DoesSupportsWatchfaceConfiguratorUseCase: Thv3DoesSupportsWatchfaceConfiguratorUseCase,
    private val shouldDisplayPrivacyPolicy: IsPrivacyPolicyAcceptedUseCase,
    private val thv3SendDigitalCeremonyDataUseCase: Thv3SendDigitalCeremonyDataUseCase,
    private val thv3SetTimezoneChangedAndSyncTimeUseCase: Thv3SetTimezoneChangedAndSyncTimeUseCase,
    private val updateDevicePrivacyPolicyAcceptation: UpdatePrivacyPolicyUseCase,
    private val thv3DeleteAllMyRalreniaUseCase: ConfiguratorClearer,
    private val thv3MyWatchfaceConfiguratorVariantSaveInLocalDatabaseUseCase: SaveWatchfaceConfiguratorUseCase,
    private val thv3SetInitialsUseCase: Thv3SetInitialsUseCase,
    private val thv3SetSecondTimeZoneUseCase: SetSecondTimeZoneUseCase,
    private val thv3UpdateMyModeSettingsUseCase: Thv3UpdateMyModeSettingsUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    // Set first by restorePairingState and later replaced only by data-class copies. Until it is
    // set, any call to requireCurrentDevice throws the lateinit
    // UninitializedPropertyAccessException.
    private lateinit var mutableCurrentDevice: Thv3Device
    // Written only by setReady and read only through isReady.
    private var readyState: Boolean = false


    private val cancelPairingOption = MutableLiveData(true)

    // Every failure path below posts here with postValue, so Rx callbacks and io coroutines can
    // report from background threads.
    private val mutableErrors: MutableLiveData<Throwable> = SingleLiveEvent()
    val errors: LiveData<Throwable> = mutableErrors

    // Set true by connect, associate, saveSetup, sendDigitalCeremonyData and sendServices. Their
    // own error or success paths post false, and so does setTimeZone.
    private val mutableIsLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = mutableIsLoading

    private val mutableIsWorking: MutableLiveData<Boolean> = MutableLiveData(false)
    val isWorking: LiveData<Boolean> = mutableIsWorking

    private val mutableInfosLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val infosLoaded: LiveData<Boolean> = mutableInfosLoaded

    private val mutableTimeZone: MutableLiveData<TimeZoneCity> = MutableLiveData()
    val timeZone: LiveData<TimeZoneCity> = mutableTimeZone

    // These defaults remain in use by initThv3Device, saveLastDeviceWithState, saveSetup and
    // sendDigitalCeremonyData until a setter or restorePairingState replaces them.
    private val mutableInitials: MutableLiveData<String> = MutableLiveData("LV")
    val initials: LiveData<String> = mutableInitials

    private val mutableGradientThemeId: MutableLiveData<String> = MutableLiveData("0")
    val gradientThemeIdFlow: LiveData<String> = mutableGradientThemeId

    private val mutableDeviceResult: MutableLiveData<Event<Thv3Device>> = MutableLiveData()
    val deviceResult: LiveData<Event<Thv3Device>> = mutableDeviceResult

    private val mutableSourcesResult: MutableLiveData<Event<Thv3SourcesMap>> = MutableLiveData()
    val sourcesResult: LiveData<Event<Thv3SourcesMap>> = mutableSourcesResult

    // Backing map for sourcesMap. restorePairingState and sendServices replace it, and setService
    // changes the object it holds.
    private var sourcesMapValue: Thv3SourcesMap = Thv3SourcesMap()
    val sourcesMap: Thv3SourcesMap
        get() = sourcesMapValue

    private val mutableInitialized = MutableLiveData<Boolean>()
    val initialized: LiveData<Boolean> = mutableInitialized

    private val mutableAssociationResult: SingleLiveEvent<IntentSenderRequest> =
        SingleLiveEvent()
    val associationResult: LiveData<IntentSenderRequest> = mutableAssociationResult

    // Posted only by cancelPairing, with the devices left after forgetting. pairedDeviceStatus is
    // derived from each posted list through DevicesNonEmpty.
    private val devices: MutableLiveData<Event<List<Device>>> = MutableLiveData()

    private val mutablePairedDeviceStatus: LiveData<Event<Boolean>> =
        devices.map(DevicesNonEmpty)

    val pairedDeviceStatus: LiveData<Event<Boolean>>
        get() = mutablePairedDeviceStatus

    // Carries the device that was checked, together with the boolean the use case returned for its
    // model.
    private val mutablePrivacyPolicyResult: SingleLiveEvent<Pair<Device, Boolean>> = SingleLiveEvent()
    val privacyPolicyResult: LiveData<Pair<Device, Boolean>> = mutablePrivacyPolicyResult

    private val mutableDisconnectRequested: MutableLiveData<Boolean> = SingleLiveEvent()

    val disconnectRequested: LiveData<Boolean>
        get() = mutableDisconnectRequested

    // Uses postValue, so this can be called from any thread.
    fun displayCancelPairingOption(shouldDisplayOption: Boolean) {
        AppLogger.debug("displayCancelPairingOption: " + ("shouldDisplayOption" to shouldDisplayOption))

        cancelPairingOption.postValue(shouldDisplayOption)
    }

    // All device-using methods below go through here, so they all share its precondition:
    // restorePairingState has already run.
    fun requireCurrentDevice(): Thv3Device {
        return mutableCurrentDevice
    }

    // The entry is put into the map that sourcesMap currently returns. That same object is then
    // handed to sendServices, so the local map keeps the change even if sending fails.
    fun setService(source: Thv3Source, value: Boolean) {
        AppLogger.debug("setService: " + ("source" to source) + "\n" + ("value" to value))

        sendServices(sourcesMap.let {
            it.put(source, value)
            it
        })
    }

    // Only non-null fields of the device override the LiveData. For example, a device with null
    // initials leaves initials at its previous value, or at "LV" if nothing set it. The time zone
    // LiveData is not restored here.
    fun restorePairingState(device: Thv3Device) {
        AppLogger.debug("restorePairingState " + ("device" to device))

        mutableCurrentDevice = device
        device.gradientThemeId?.let { theme ->
            mutableGradientThemeId.value = theme
        }
        device.initials?.let { initials -> mutableInitials.value = initials }
        device.sources?.let { sources -> sourcesMapValue = sources }
    }

    // Uses setValue, so it must be called on the main thread. It also needs the current device to
    // be set, because it replaces that device with a copy.
    fun setGradientThemeId(newGradientThemeId: String) {
        AppLogger.debug("setGradientThemeId: " + ("newGradientThemeId" to newGradientThemeId))

        mutableGradientThemeId.value = newGradientThemeId
        mutableCurrentDevice = mutableCurrentDevice.copy(
            gradientThemeId = newGradientThemeId
        )
    }

    fun setInitials(initials: String) {
        AppLogger.debug("setInitials: " + ("initials" to initials))

        mutableInitials.value = initials
        mutableCurrentDevice = mutableCurrentDevice.copy(
            initials = initials
        )
    }

    // Also clears isLoading. Like the other setters, it keeps the LiveData and the device copy in
    // step.
    fun setTimeZone(timeZone: TimeZoneCity) {
        AppLogger.debug("setTimeZone: " + ("timeZone" to timeZone))

        mutableIsLoading.value = false
        mutableTimeZone.value = timeZone
        mutableCurrentDevice = mutableCurrentDevice.copy(
            secondTimeZone = timeZone
        )
    }

    // An error result is only logged. Nothing is posted to errors, and isLoading is not touched.
    fun syncTime(is24: Boolean) {
        AppLogger.debug("syncTime: " + ("is24Hour" to is24))

        viewModelScope.launch(dispatchersProvider.io) {
            val result = thv3SetTimezoneChangedAndSyncTimeUseCase.setTimezoneChangedAndSyncTime(
                requireCurrentDevice().bleAddress, is24 = is24
            )

            if (result is Thv3SetTimezoneChangedAndSyncTimeUseCase.SetTimezoneAndSyncTimeResult.Error)
                AppLogger.error("syncTime onError " + result.throwable)
            else AppLogger.debug("syncTime onComplete")
        }
    }

    // Reached directly, or from associate when the watch is already associated or the companion
    // device API is not available.
    fun connect() {
        AppLogger.debug("connect")

        // Loading stays true through both steps. It is cleared only by the info load's success or
        // by a connect error.
        mutableIsLoading.postValue(true)
        // On completion of connect, the watch info fields are loaded for the same address.
        thv3Connect.connect(requireCurrentDevice().bleAddress).subscribe(
            {
                AppLogger.debug("connect onComplete")

                loadWatchInfos()
            },
            { error ->
                AppLogger.error("connect error $error")
                mutableErrors.postValue(error)
                mutableIsLoading.postValue(false)
            }).addTo(compositeDisposable)
    }

    private fun loadWatchInfos() {
        AppLogger.debug("getWatchInfos")

        // The use case takes its params first, then the error callback, then the success callback.
        thv3RetrieveInfos.subscribe(
            GetInfoFieldsUseCase.Params(requireCurrentDevice().bleAddress),
            { error ->
                AppLogger.error("getWatchInfos error $error")

                mutableIsLoading.postValue(false)
                mutableErrors.postValue(error)
            },
            { map ->
                AppLogger.debug("getWatchInfos onSuccess")

                val updatedDevice = requireCurrentDevice()
                // serialNumber is null when the map has no SERIAL_NUMBER key. infos replaces any
                // earlier map as a whole. The device is updated before infosLoaded is posted, so
                // observers read the new copy.
                mutableCurrentDevice = updatedDevice.copy(
                    serialNumber = map[Thv3InfoField.SERIAL_NUMBER],
                    infos = map
                )
                mutableIsLoading.postValue(false)
                mutableInfosLoaded.postValue(true)
            }).addTo(compositeDisposable)
    }

    // Loading is set before any branch. Each branch either clears it or hands off to connect,
    // which clears it when it ends.
    fun associate(context: Context) {
        AppLogger.debug("associate")
        mutableIsLoading.postValue(true)
        if (context.isCompanionDeviceApiAvailable()) {
            requireCurrentDevice().name?.let {
                AppLogger.debug("associate with CompanionDevice")
                // The device's current name is compiled as it stands into the name pattern of a
                // single-device Bluetooth LE filter.
                val pairingRequest = AssociationRequest.Builder()
                    .addDeviceFilter(
                        BluetoothLeDeviceFilter.Builder()
                            .setNamePattern(Pattern.compile(it)).build()
                    ).setSingleDevice(true)
                    .build()
                val isAlreadyAssociated =
                    isDeviceAlreadyAssociated(context, requireCurrentDevice().bleAddress)
                AppLogger.debug(("isAlreadyAssociated" to isAlreadyAssociated).toString())
                // An existing association skips the system dialog. connect then keeps loading true
                // until the info load finishes.
                if (isAlreadyAssociated) {
                    connect()
                } else {
                    // If companionDeviceManager is null, the whole safe-call chain is null and the
                    // run branch clears loading. On onNext, the request is posted for the UI to
                    // launch; connect is not called from here.
                    context.companionDeviceManager
                        ?.associateObservable(pairingRequest)
                        ?.subscribeBy(
                            onError = { error: Throwable ->
                                AppLogger.error("associate onError $error")
                                mutableIsLoading.postValue(false)
                            },
                            onNext = { device: IntentSenderRequest ->
                                AppLogger.debug("associate onNext")
                                mutableIsLoading.postValue(false)
                                mutableAssociationResult.postValue(device)
                            }
                        )?.addTo(compositeDisposable)
                        ?: run {
                            AppLogger.error("companionDeviceManager not available")
                            mutableIsLoading.postValue(false)
                        }
                }
            } ?: run {
                // A device without a name only clears loading. No error is posted.
                AppLogger.warning("currentDevice has no name")
                mutableIsLoading.postValue(false)
            }
        } else {
            AppLogger.debug("associate without CompanionDevice")
            connect()
        }
    }

    // Matches when any association string equals the address exactly. A null manager or a null
    // association list gives false.
    private fun isDeviceAlreadyAssociated(
        mainActivity: Context,
        deviceAddress: String
    ): Boolean {
        val deviceManager = mainActivity.companionDeviceManager
        val isAlreadyAssociated = (deviceManager?.associations?.any {
            it == deviceAddress
        }) ?: false
        AppLogger.debug(
            "isDeviceAlreadyAssociated: " +
                ("deviceAddress" to deviceAddress) + "\n"
                + ("isAlreadyAssociated" to isAlreadyAssociated)
        )
        return isAlreadyAssociated
    }

    fun disconnectAllDevices() {
        AppLogger.debug("disconnectAllDevices")

        // The error callback comes first. On success, disconnectRequested is posted true as a
        // one-off signal.
        disconnectAllDevices.subscribe(
            { error ->
                mutableErrors.postValue(error)
            },
            {
                mutableDisconnectRequested.postValue(true)

            }).addTo(compositeDisposable)
    }

    // The watch being paired is forgotten; the devices left end the pairing (pairedDeviceStatus).
    fun cancelPairing() {
        AppLogger.debug("cancelPairing")

        // serialNumber is still null here if loadWatchInfos has not succeeded.
        val device = requireCurrentDevice()
        thv3CancelPairingUseCase.forget(device.bleAddress, device.serialNumber).subscribeBy(
            onError = { error -> mutableErrors.postValue(error) },
            onSuccess = { left -> devices.postValue(Event(left)) }
        ).addTo(compositeDisposable)
    }

    fun setReady(isReady: Boolean) {
        readyState = isReady
    }

    val isReady: Boolean
        get() = readyState

    // The copy built from the current LiveData values is used only for this call;
    // mutableCurrentDevice keeps its old fields. initialized becomes true only when null is
    // returned. A returned throwable and a thrown one both give false, and neither is posted to
    // errors.
    fun initThv3Device() {
        AppLogger.debug("initThv3Device")

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val throwable = initThv3DeviceUseCase.initializeThv3Device(
                    thv3Device = requireCurrentDevice().copy(
                        gradientThemeId = mutableGradientThemeId.value,
                        initials = mutableInitials.value,
                        secondTimeZone = mutableTimeZone.value,
                        sources = sourcesMap
                    )
                )

                AppLogger.debug("initThv3Device " + ("throwable" to throwable))

                mutableInitialized.postValue(throwable == null)
            } catch (throwable: Throwable) {
                AppLogger.error("initThv3Device onError $throwable")

                mutableInitialized.postValue(false)
            }
        }
    }

    fun saveLastDeviceWithState(pairingState: Thv3PairingState?) {
        // The log line calls requireCurrentDevice on the caller's thread, so an unset device
        // throws there, before the coroutine starts.
        AppLogger.debug("saveLastDeviceWithState: " + ("pairingState" to pairingState) + "\n" +
            ("currentDevice" to requireCurrentDevice()))

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                // The saved copy is not stored back into mutableCurrentDevice. The locale is built
                // from two getLocale() calls, one for each field.
                thv3UpdateLastDeviceUseCase.save(requireCurrentDevice().copy(
                    gradientThemeId = mutableGradientThemeId.value,
                    initials = mutableInitials.value,
                    secondTimeZone = mutableTimeZone.value,
                    locale = Thv3Locale(getLocale(), getLocale()),
                    sources = sourcesMap,
                    pairingState = pairingState
                ))

                AppLogger.debug("pairingSuccess completed")
            } catch (throwable: Throwable) {
                AppLogger.error("pairingSuccess error $throwable")

                mutableErrors.postValue(throwable)
            }
        }
    }

    // For each field, a non-null backup value wins over the current one. For example, with
    // backup.initials null and initials "AB", the result is "AB". Without a backup, every field
    // comes from the LiveData or the current device.
    fun saveSetup(backup: Thv3Backup? = null) {
        mutableIsLoading.postValue(true)

        val device = requireCurrentDevice()

        val gradientThemeId = backup?.gradientThemeId ?: mutableGradientThemeId.value
        val initials = backup?.initials ?: mutableInitials.value
        val secondTimeZone = backup?.secondTimeZone ?: mutableTimeZone.value
        val sources = backup?.sources ?: sourcesMap
        val notificationApps = backup?.notificationApps ?: requireCurrentDevice().notificationApps
        val unitDistance = backup?.unitDistance ?: requireCurrentDevice().unitDistance
        val notificationVibration =
            backup?.notificationVibration ?: requireCurrentDevice().notificationVibration
        val controlApps = backup?.controlApps
            ?: requireCurrentDevice().controlApps
        val quickAccessApp =
            backup?.quickAccessApp ?: requireCurrentDevice().quickAccessApp
        val locale = backup?.locale ?: requireCurrentDevice().locale
        val mydayServices = backup?.mydayServices ?: requireCurrentDevice().mydayServices
        val notificationPrivacy = backup?.notificationPrivacy
            ?: requireCurrentDevice().notificationPrivacy
        val unitTemperature = backup?.unitTemperature
            ?: requireCurrentDevice().unitTemperature
        val favoritesRalreNia: List<String>? = backup?.favoritesRalreNia
            ?: requireCurrentDevice().favoriteRalreNia
        val selectedWatchFace: String? = backup?.selectedWatchFace
            ?: requireCurrentDevice().selectedWatchFace
        val shareDataPrivacy = backup?.shareDataPrivacy
            ?: requireCurrentDevice().shareDataPrivacy

        // pairingState is always reset to null in the stored and saved device.
        val newCurrentDevice = device.copy(
            gradientThemeId = gradientThemeId,
            notificationVibration = notificationVibration,
            notificationPrivacy = notificationPrivacy,
            notificationApps = notificationApps,
            mydayServices = mydayServices,
            quickAccessApp = quickAccessApp,
            initials = initials,
            secondTimeZone = secondTimeZone,
            locale = locale,
            unitTemperature = unitTemperature,
            unitDistance = unitDistance,
            sources = sources,
            shareDataPrivacy = shareDataPrivacy,
            controlApps = controlApps,
            favoriteRalreNia = favoritesRalreNia,
            selectedWatchFace = selectedWatchFace,
            pairingState = null
        )

        AppLogger.debug(
            "saveSetup " + ("backup" to backup) + "\n" +
                    ("currentDevice" to requireCurrentDevice()) + "\n" +
                    ("newCurrentDevice" to newCurrentDevice)
        )

        // Assigned synchronously, so requireCurrentDevice returns the merged device as soon as
        // saveSetup returns, even before saving.
        mutableCurrentDevice = newCurrentDevice

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                // Without a backup, the saved ralrenia are cleared first. With one, setFromBackup
                // only launches coroutines and returns, so the save and deviceResult do not wait
                // for the restore.
                if (backup == null) {
                    thv3DeleteAllMyRalreniaUseCase.clearRalrenia()
                } else {
                    setFromBackup(newCurrentDevice, backup)
                }

                thv3UpdateLastDeviceUseCase.save(newCurrentDevice)

                mutableDeviceResult.postValue(Event(newCurrentDevice))
            } catch (throwable: Throwable) {
                AppLogger.error("saveSetup onError " + throwable)

                mutableErrors.postValue(throwable)
            }

            // Placed after the try/catch, so loading clears after both a successful save and a
            // caught error.
            mutableIsLoading.postValue(false)
        }
    }

    // Throws if configuration is null. Entries with null values are dropped: {"a" to "x", "b" to
    // null} becomes {"a": "x"}. Both dates take modifiedDate, and all flags are set true.
    private fun Thv3BackupMyWatchfaceConfiguration.toConfigDBEntity(): Thv3MyWatchfaceConfigDBEntity {
        return Thv3MyWatchfaceConfigDBEntity(
            watchfaceId = this.watchfaceId,
            watchfaceKey = this.watchfaceKey,
            watchfaceName = this.watchfaceName,
            versionConfigModel = this.configModelVersion,
            config = this.configuration!!.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(mutableMapOf()),
            lastSelectedDate = this.modifiedDate,
            lastEditedDate = this.modifiedDate,
            isEditable = true,
            isSyncedToWatch = true,
            isBackedUp = true
        )
    }

    // Runs at the start of setFromBackup's third coroutine, or through saveBackupConfigs.
    private fun saveBackupConfigsInLocalDatasource(backup: Thv3Backup) {
        AppLogger.debug("saveBackupConfigsInLocalDatasource: " + ("backup" to backup))

        // A null myRalrenia list saves nothing. Entries are saved one by one, in list order.
        backup.myRalrenia?.forEach { configuration ->
            thv3MyWatchfaceConfiguratorVariantSaveInLocalDatabaseUseCase.save(
                configuration.toConfigDBEntity()
            )
        }
    }

    // Pushes the restored settings to the watch and the local storage in parallel.
    private fun setFromBackup(newCurrentDevice: Thv3Device, backup: Thv3Backup) {
        AppLogger.debug(
            "setFromBackup " + ("newCurrentDevice" to newCurrentDevice) + "\n" +
                    ("backup" to backup)
        )

        // The three launches do not wait for each other or for the caller. Only the steps inside
        // the third one run in order.
        viewModelScope.launch(dispatchersProvider.io) {
            setFromBackupInitialsCoroutine(newCurrentDevice, this@Thv3PairingSharedViewModel)
        }
        viewModelScope.launch(dispatchersProvider.io) {
            setFromBackupTimeZoneCoroutine(newCurrentDevice, this@Thv3PairingSharedViewModel)
        }
        viewModelScope.launch(dispatchersProvider.io) {
            saveBackupConfigsInLocalDatasource(backup)
            // The backup's watch face (with its configuration where the watch takes one), else its
            // selected face, else the default; then the mode settings the backup holds.
            selectBackedUpWatchfaceCoroutine(newCurrentDevice, backup, this@Thv3PairingSharedViewModel)
            // Mode settings are applied only after the watch face step in the same coroutine has
            // returned.
            setFromBackupModeCoroutine(backup, this@Thv3PairingSharedViewModel, newCurrentDevice)
        }
    }


    // The backup is pushed to the address of the given device, not the current one. A null backup
    // passes nulls to updateThv3Backup and then runs saveSetup(null), which clears the saved
    // ralrenia.
    fun applyDeviceBackup(device: Thv3Device, backup: Thv3Backup?) {
        viewModelScope.launch(dispatchersProvider.io) {
            // saveSetup runs only after updateThv3Backup returns. It starts its own coroutine, so this
            // one finishes without waiting for the save.
            thv3UpdateBackupUseCase.updateThv3Backup(
                device.bleAddress, backup?.myModeSettings, backup?.myRalrenia, backup?.currentWatchface
            )

            saveSetup(backup)
        }
    }

    // The default argument is evaluated at the call, so an unset timeZone throws
    // IllegalArgumentException before anything runs. Null theme or initials are sent as "".
    fun sendDigitalCeremonyData(
        is24: Boolean,
        timeZoneToSet: TimeZoneCity = requireNotNull(timeZone.value),
    ) {
        AppLogger.debug(
            "sendDigitalCeremonyData: " + ("timeZoneToSet" to timeZoneToSet) + "\n" +
                    ("is24" to is24)
        )

        mutableIsLoading.postValue(true)

        viewModelScope.launch(dispatchersProvider.io) {
            val result = thv3SendDigitalCeremonyDataUseCase.sendDigitalCeremonyData(
                requireCurrentDevice().bleAddress,
                mutableGradientThemeId.value ?: "",
                mutableInitials.value ?: "",
                timeZoneToSet
            )

            if (result is Thv3SendDigitalCeremonyDataUseCase.SendResult.Error) {
                AppLogger.debug("sendDigitalCeremonyData error " + result.throwable)
                mutableIsLoading.postValue(false)
                mutableErrors.postValue(result.throwable)
            } else {
                // Time is synced only after the ceremony data has been sent without error. Every
                // path through this coroutine clears loading.
                val timeResult = thv3SetTimezoneChangedAndSyncTimeUseCase.setTimezoneChangedAndSyncTime(
                    requireCurrentDevice().bleAddress, is24 = is24
                )
                if (timeResult is Thv3SetTimezoneChangedAndSyncTimeUseCase.SetTimezoneAndSyncTimeResult.Error) {
                    AppLogger.debug("setTimezoneChangedAndSyncTime error " + timeResult.throwable)
                    mutableIsLoading.postValue(false)
                    mutableErrors.postValue(timeResult.throwable)
                } else {
                    mutableIsLoading.postValue(false)
                }
            }
        }
    }

    // The new map is stored before the send and is kept even if the send fails. The error path
    // clears loading here. Completion is handled by SendServicesComplete, which receives the map
    // and this view model.
    fun sendServices(services: Thv3SourcesMap) {
        AppLogger.debug("sendServices: " + ("services" to services))

        mutableIsLoading.postValue(true)
        sourcesMapValue = services

        thv3SendServicesUseCase.setSources(requireCurrentDevice().bleAddress, services)
            .subscribeBy(
                onError = { error ->
                    AppLogger.debug("sendServices error $error")
                    mutableIsLoading.postValue(false)
                    mutableErrors.postValue(error)
                },
                onComplete = SendServicesComplete(services, this)).addTo(compositeDisposable)
    }

    fun checkShouldDisplayPrivacyPolicy(currentDevice: Device) {
        AppLogger.debug("checkShouldDisplayPrivacyPolicy: " + ("currentDevice" to currentDevice))
        // The boolean is posted as received, paired with the device that was checked. Errors go to
        // errors.
        shouldDisplayPrivacyPolicy.subscribe(
            IsPrivacyPolicyAcceptedUseCase.Params(currentDevice.model),
            {
                AppLogger.debug("checkShouldDisplayPrivacyPolicy: onError " + ("e" to it))

                mutableErrors.postValue(it)
            },
            {
                AppLogger.debug("checkShouldDisplayPrivacyPolicy: onSuccess " + ("shouldPPBeDisplayed" to it))

                mutablePrivacyPolicyResult.postValue(Pair(currentDevice, it))
            },
        ).addTo(compositeDisposable)
    }

    fun updateDevicePrivacyPolicyAcceptation(deviceType: DeviceType) {
        AppLogger.debug("updateDevicePrivacyPolicyAcceptation: " + ("deviceType" to deviceType))

        // Only failures are reported. EmptyAction is passed as the success callback.
        updateDevicePrivacyPolicyAcceptation.subscribe(
            UpdatePrivacyPolicyUseCase.Params(deviceType),
            {
                mutableErrors.postValue(it)
            },
            EmptyAction
        ).addTo(compositeDisposable)
    }

    /**
     * The time zone step is confirmed once the user pairing is ready: the watch gets the digital
     * ceremony's data (gradient, initials, second time zone) and the phone's time, and the setup
     * is saved, which posts deviceResult.
     */
    fun setTimezoneChangedAndSyncTime() {
        // The 12/24-hour setting comes from the app context. Both calls launch their own work and
        // do not wait for each other, and saveSetup runs without a backup.
        sendDigitalCeremonyData(android.text.format.DateFormat.is24HourFormat(appContext))
        saveSetup()
    }

    // The names under which the pairing's split-out steps (SetFromBackup*, the backed-up watch
    // face, the services' completion) reach this view model's use cases and live data.
    internal val setInitialsUseCase get() = thv3SetInitialsUseCase
    internal val setSecondTimeZoneUseCase get() = thv3SetSecondTimeZoneUseCase
    internal val updateMyModeSettingsUseCase get() = thv3UpdateMyModeSettingsUseCase
    internal val doesSupportWatchfaceConfiguratorUseCase get() = thv3DoesSupportsWatchfaceConfiguratorUseCase
    internal val selectMyWatchfaceUseCase get() = thv3SelectMyWatchfaceUseCase
    // These expose the mutable LiveData themselves, so code outside this class can post loading,
    // sources, device results and errors.
    internal val loadingLiveData get() = mutableIsLoading
    internal val sourcesLiveData get() = mutableSourcesResult
    internal val updateBackupUseCase get() = thv3UpdateBackupUseCase
    internal val deleteAllMyRalreniaUseCase get() = thv3DeleteAllMyRalreniaUseCase
    internal val updateLastDeviceUseCase get() = thv3UpdateLastDeviceUseCase
    internal val deviceLiveData get() = mutableDeviceResult
    internal val errorsLiveData get() = mutableErrors
    internal fun applyBackup(device: Thv3Device, backup: Thv3Backup) = setFromBackup(device, backup)
    internal fun saveBackupConfigs(backup: Thv3Backup) = saveBackupConfigsInLocalDatasource(backup)
}
