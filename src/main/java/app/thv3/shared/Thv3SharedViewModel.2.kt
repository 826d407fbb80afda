/*
 * Holds the live state of one watch for the screens as StateFlows, fills it from use cases
 * launched on the IO dispatcher in viewModelScope, and derives an error-event flow and a connected
 * flag from that state. Construction starts the about-information collection. After
 * listenConnectionStatus, each status goes to a collector that calls the invoke* bridge functions,
 * which start the firmware, battery, gradient, mode and watchface reads. The mode observers do
 * nothing until fetchFirmwareVersion has stored a version. A separate chain runs
 * getRalreniaFromBo, then loadRalreniaConfigurators, then fetchRalreniaWithConfigurations and the
 * change observers, then processRalrenia, and finally updateBackup, which combines the three
 * collections into the backup entry for the selected watch face.
 */
package app.thv3.shared

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import user.usecase.DeviceInfoState
import user.usecase.Thv3GetAboutInformationUseCase
import app.prefs.AppPreferences
import app.viewmodel.DisposableViewModel
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3ModeOrAlert
import app.ui2.mustBeVisible
import events.WatchEvent
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3GradientCommDto
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem
import features.supportsMyMode
import features.supportsWatchfaceConfigurator
import device.DeviceAddress
import app.thv3.details.Thv3DetailsWatchGradient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import app.quamero.ThvDetailsState
import app.quamero.Thv3DetailsWatchMode
import thv3.usecase.Thv3BleAddressCompletableUseCase
import thv3.usecase.Thv3DeviceAddressUseCase
import thv3.temperature.GetControlAppsUseCase
import thv3.temperature.Thv3GetMyDayServicesUseCase
import app.swipe.UiText
import thv3.usecase2.BatteryLevelUseCase
import thv3.usecase2.BatteryLevelUseCase.BatteryLevelResult
import thv3.usecase2.ObserveCurrentGradientUseCase
import thv3.usecase2.ObserveCurrentGradientUseCase.GradientState
import thv3.usecase2.Thv3DoesSupportsWatchfaceConfiguratorUseCase
import thv3.usecase2.Thv3GetFirmwareVersionUseCase
import thv3.usecase2.Thv3GetFirmwareVersionUseCase.FirmwareVersionResult
import thv3.usecase2.Thv3GetRalreniaFromBoUseCase
import thv3.usecase2.Thv3ListenConnectionStatusUseCase
import thv3.usecase2.Thv3ListenConnectionStatusUseCase.ConnectionStatus2
import thv3.usecase2.Thv3ObserveAvailableGradientsUseCase
import thv3.usecase2.Thv3ObserveAvailableModesUseCase
import thv3.usecase2.Thv3ObserveAvailableModesUseCase.AvailableModesState
import thv3.usecase2.Thv3ObserveCurrentModeUseCase
import thv3.usecase2.Thv3ObserveCurrentModeUseCase.CurrentModeResult
import thv3.usecase2.Thv3SetDeviceRalreNiaUseCase
import thv3.usecase2.WatchFaceCatalogUseCase
import thv3.usecase2.isSupported
import watchface.configurator.usecase.GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase
import watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase
import watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase.RalreniaResult
import watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase
import watchface.configurator.usecase.SelectMyWatchfaceUseCase
import watchface.configurator.usecase.Thv3BackupUpdater
import watchface.configurator.usecase.Thv3ObserveWatchfaceChangedWithConfigurationUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.Optional

/**
 * The constructor takes the device address and device object plus one use case per feature, and
 * nearly every call passes deviceAddress. The internal members are there for the collectors of
 * this package.
 */
@Suppress("TooManyFunctions")
public class Thv3SharedViewModel(
    internal val deviceAddress: String,
    private val thv3Device: Thv3Device,
    private val thv3GetFirmwareVersionUseCase: Thv3GetFirmwareVersionUseCase,
    private val thv3ListenConnectionStatusUseCase: Thv3ListenConnectionStatusUseCase,
    private val thv3BatteryLevelUseCase: BatteryLevelUseCase,
    private val thv3ObserveWatchfaceChangedWithConfigurationUseCase: Thv3ObserveWatchfaceChangedWithConfigurationUseCase,
    private val thv3ObserveWatchfaceChangedLegacyUseCase: ObserveWatchfaceChangedBeforeConfiguratorUseCase,
    private val thv3GetRalreniaWithConfigurationsUseCase: GetRalreniaWithConfigurationsUseCase,
    private val thv3GetRalreniaFromBoUseCase: Thv3GetRalreniaFromBoUseCase,
    internal val thv3GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase: GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase,
    internal val thv3SelectMyWatchfaceUseCase: SelectMyWatchfaceUseCase,
    private val thv3ObserveAvailableGradientsUseCase: Thv3ObserveAvailableGradientsUseCase,
    private val thv3ObserveCurrentGradientUseCase: ObserveCurrentGradientUseCase,
    private val thv3ObserveCurrentModeUseCase: Thv3ObserveCurrentModeUseCase,
    private val thv3ObserveAvailableModesUseCase: Thv3ObserveAvailableModesUseCase,
    private val thv3DoesSupportsWatchfaceConfiguratorUseCase: Thv3DoesSupportsWatchfaceConfiguratorUseCase,
    private val thv3GetAboutInformationUseCase: Thv3GetAboutInformationUseCase,
    internal val thv3SetDeviceRalreNiaUseCase: Thv3SetDeviceRalreNiaUseCase,
    private val sharedPrefsManager: AppPreferences,
    private val thv3SetPhoneOS: Thv3BleAddressCompletableUseCase,
    private val thv3PhoneInfoUpdateUseCase: Thv3DeviceAddressUseCase,
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
    private val thv3ObserveDeviceWatchFaceCatalog: WatchFaceCatalogUseCase,
    private val thv3GetMyDayServicesUseCase: Thv3GetMyDayServicesUseCase,
    private val thv3GetControlsAppsUseCase: GetControlAppsUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    // Starts as Disconnected, so connectedState reads false after its initial null until the first
    // real status arrives.
    internal val connectionStatus = MutableStateFlow<ConnectionStatus2>(ConnectionStatus2.Disconnected)
    // -1 is the value before any successful reading and the value resetBatteryLevel writes back.
    // Readers must treat it as unknown, not as an empty battery.
    internal val batteryLevel = MutableStateFlow(-1)
    // fetchRalreniaWithConfigurations sets this list in full. processRalrenia afterwards replaces
    // entries by id but adds none, so a reported watch face whose id is not already here is
    // dropped.
    private val ralreniaWithConfigurations = MutableStateFlow<List<Thv3WatchfaceInfo>>(emptyList())
    // Null means not yet determined. hasFeatureConfigurator fills it and then serves later calls
    // from it.
    private val supportsConfigurator = MutableStateFlow<Boolean?>(null)
    // Holds the enabled items from getRalreniaFromBo. It starts as an empty list and becomes null
    // when the use case returns null, and null stops the configurator chain.
    internal var ralreniaFromBo = MutableStateFlow<List<Thv3RalreniaFromBoItem>?>(emptyList())
    internal val availableGradients = MutableStateFlow<List<Thv3DetailsWatchGradient>>(emptyList())
    internal val availableModes = MutableStateFlow<List<Thv3DetailsWatchMode>>(emptyList())
    internal val currentGradient = MutableStateFlow<GradientState>(GradientState.NoInfo)
    internal val currentMode = MutableStateFlow<Thv3Mode?>(null)
    // One error flow shared by firmwareVersionErrorChannel, errorState and events. In this class
    // fetchAboutInformation writes it and clearEvent resets it to null.
    private val error = MutableStateFlow<Throwable?>(null)
    private val deviceInfo = MutableStateFlow<Map<Thv3InfoField, String>>(emptyMap())
    // Idle is the resting state that resetWatchModesSelectState restores. Other states are written
    // through watchModesSelectStateFlow.
    private val watchModesSelectState = MutableStateFlow<ThvDetailsState>(ThvDetailsState.Idle)

    // Maps item ids to configurators, with null where an item had none. It stays null until
    // loadRalreniaConfigurators finishes or a caller sets it. updateBackup searches its values,
    // not its keys.
    private var ralreniaFromBoSelection: Map<Int, Thv3MyWatchfaceConfigurator?>? = null

    // When false, applyWatchfaceConfiguration returns without selecting anything.
    internal var ready = true
    // Null until fetchFirmwareVersion succeeds. observeAvailableModes and observeCurrentMode
    // return early while it is null, and hasFeatureConfigurator skips the firmware check.
    private var firmwareVersion: String? = null

    // observeDeviceRalreNia disposes the previous subscription before creating a new one, so
    // repeated calls do not stack catalog listeners.
    private var watchFaceCatalogSubscription: Disposable? = null

    // The about-information collector starts at construction, before any connection status is
    // known. It runs until the flow ends or fails, or until viewModelScope is cancelled.
    // invokeFetchAboutInformation starts a second collector alongside it.
    init {
        fetchAboutInformation()
    }

    // Exposes the shared error flow read-only, so it carries the errors written by
    // fetchAboutInformation rather than anything from fetchFirmwareVersion.
    public val firmwareVersionErrorChannel: StateFlow<Throwable?>
        get() = error

    public fun getDeviceAddress(): String = deviceAddress
    public fun getDevice(): Thv3Device = thv3Device
    // These getters return the mutable flows themselves, so a caller can write to them as well as
    // read.
    public fun getConnectionStatus(): MutableStateFlow<ConnectionStatus2> = connectionStatus
    public fun getBatteryLevel(): MutableStateFlow<Int> = batteryLevel
    public fun getRalreniaWithConfigurations(): MutableStateFlow<List<Thv3WatchfaceInfo>> = ralreniaWithConfigurations

    public fun getSupportsConfigurator(): MutableStateFlow<Boolean?> = supportsConfigurator

    public fun getAvailableGradients(): MutableStateFlow<List<Thv3DetailsWatchGradient>> = availableGradients

    public fun getAvailableModes(): MutableStateFlow<List<Thv3DetailsWatchMode>> = availableModes

    public fun getCurrentMode(): MutableStateFlow<Thv3Mode?> = currentMode

    public fun getCurrentGradient(): MutableStateFlow<GradientState> = currentGradient

    public val deviceInfoState: MutableStateFlow<Map<Thv3InfoField, String>>
        get() = deviceInfo

    public val watchModesSelectStateFlow: MutableStateFlow<ThvDetailsState>
        get() = watchModesSelectState

    public fun getRalreniaFromBoState(): MutableStateFlow<List<Thv3RalreniaFromBoItem>?> = ralreniaFromBo

    // The write happens in a launched coroutine, so a read straight after this call can still see
    // the previous state.
    public fun resetWatchModesSelectState() {
        viewModelScope.launch(dispatchersProvider.io) {
            watchModesSelectState.value = ThvDetailsState.Idle
        }
    }

    // Exceptions and non-Success results are swallowed. In those cases the previous
    // firmwareVersion is kept, because only a non-null version is assigned.
    private suspend fun fetchFirmwareVersion() {
        AppLogger.d("getFirmwareVersionFromWatch")

        // Each step of the chain yields null on failure: the result or null, then the Success case
        // or null, then its version. The value is logged either way and stored only when non-null.
        runCatching {
            // Because the function suspends, a caller can await it before starting the mode
            // observers, which depend on firmwareVersion being set.
            thv3GetFirmwareVersionUseCase.getFirmwareVersionAsync(deviceAddress)
        }.getOrNull()
            .let { it as? FirmwareVersionResult.Success }
            ?.firmwareVersion
            .also { AppLogger.d("getFirmwareVersionFromWatch: " + ("watchFirmwareVersion" to it)) }
            ?.let { firmwareVersion = it }
    }

    // Each call launches a new collector. Success values replace deviceInfo as a whole map, so a
    // field missing from a later update disappears from the state.
    private fun fetchAboutInformation() {
        viewModelScope.launch(dispatchersProvider.io) {
            AppLogger.d("getAboutInformation " + ("deviceAddress" to deviceAddress))

            // Flow.catch ends collection after the first error, so deviceInfo keeps its last value
            // from then on. An Error state is written to the error flow too, without ending it.
            thv3GetAboutInformationUseCase.listenAboutInformation(deviceAddress)
                .catch { throwable -> error.emit(throwable) }
                .collect { out ->
                    when (out) {
                        is DeviceInfoState.Success -> deviceInfo.emit(out.information)
                        is DeviceInfoState.Error -> error.emit(out.throwable)
                    }
                }
        }
    }

    // The catalog is an Rx stream, not a coroutine flow. Its two empty lambdas discard those
    // callbacks, and only the onNext handler does any work.
    public fun observeDeviceRalreNia() {
        watchFaceCatalogSubscription?.dispose()
        AppLogger.d("observeDeviceRalreNia $deviceAddress")
        // The new subscription is stored for the next call to dispose and is also added to
        // compositeDisposable from DisposableViewModel.
        watchFaceCatalogSubscription = thv3ObserveDeviceWatchFaceCatalog
                .subscribe(
                    WatchFaceCatalogUseCase.Params(deviceAddress),
                    { },
                    { }
                ) { watchFaceCatalog: Optional<Thv3WatchFaceCatalog> ->
                    AppLogger.d("observeDeviceRalreNia onNext")
                    // An empty Optional is ignored, which leaves the device's favourites and the
                    // backup untouched.
                    watchFaceCatalog.ifPresent { catalog ->
                        val onlyFavorites = catalog.onlyFavorites.ralreNia.map { it.id }
                        // Mutates the same Thv3Device object that was passed to the constructor.
                        // Anyone else holding that object sees the new favourite ids.
                        getDevice().favoriteRalreNia = onlyFavorites

                        AppLogger.d("observeDeviceRalreNia updateBackup with " + ("onlyFavorites" to onlyFavorites))
                        // updateBackup reads the current collections at this moment. If the watch
                        // face chain has not filled them yet, the backup receives a null watch
                        // face entry.
                        updateBackup()
                    }
                }
                .addTo(compositeDisposable)
    }

    // This deviceAddress parameter shadows the property, so the selection goes to the address the
    // caller passes, not necessarily this ViewModel's device. With a configuration the watch face is
    // selected through the configurator; without one, by its key alone.
    public fun applyWatchfaceConfiguration(
        deviceAddress: String,
        watchfaceKey: String,
        version: Int,
        config: Map<String, Int>?
    ) {
        // The ready flag is checked when the call is made, not inside the coroutine, so a later
        // change does not affect a launch already made.
        if (ready) {
            viewModelScope.launch(dispatchersProvider.io) {
                // Example: config mapOf("a" to 1) with version 2 goes through
                // selectMyWatchfaceAfterConfigurator with all four values. A null config goes
                // through selectMyWatchfaceBeforeConfigurator, and version is then unused.
                if (config != null) {
                    thv3SelectMyWatchfaceUseCase.selectMyWatchfaceAfterConfigurator(deviceAddress, watchfaceKey, version, config)
                } else {
                    thv3SelectMyWatchfaceUseCase.selectMyWatchfaceBeforeConfigurator(deviceAddress, watchfaceKey)
                }
            }
        }
    }

    // Each result gets its own coroutine, so consecutive results are handled concurrently rather
    // than in arrival order. Error and NoWatchfaceActive are logged only and leave the list as it
    // was.
    private fun handleWatchfaceChange(result: ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult) {
        viewModelScope.launch(dispatchersProvider.io) {
            when (result) {
                is ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.Error -> {
                    AppLogger.e("observeWatchfaceChangedBeforeConfigurator Failed", result.throwable)
                }

                ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.NoWatchfaceActive -> {
                    AppLogger.e("observeWatchfaceChangedBeforeConfigurator NoConfigurator")
                }

                is ObserveWatchfaceChangedBeforeConfiguratorUseCase.ObserveResult.Success -> {
                    AppLogger.d("observeWatchfaceChangedBeforeConfigurator Success")
                    // The reported watchfaces go through the same id merge.
                    processRalrenia(result.ralreniaListLegacy)
                }
            }
        }
    }

    // Each call adds another collector with a new ConnectionStatusCollector. A second call
    // therefore makes every status start its reads twice.
    public fun listenConnectionStatus() {
        viewModelScope.launch(dispatchersProvider.io) {
            // On connect the collector starts every read and observer of the watch; on disconnect
            // it clears the battery level so a stale reading is not shown.
            thv3ListenConnectionStatusUseCase.listenConnectionStatus(deviceAddress)
                .collect(ConnectionStatusCollector(this@Thv3SharedViewModel))
        }
    }

    // A one-shot read; results other than Success are dropped and the previous level stays. It
    // writes the same flow as listenBatteryLevel, so whichever emits last wins.
    private fun fetchBatteryLevel() {
        AppLogger.d("getBatteryLevel")
        viewModelScope.launch(dispatchersProvider.io) {
            thv3BatteryLevelUseCase.getBatteryLevel(deviceAddress)
                .collect { batteryLevelResult ->
                    if (batteryLevelResult is BatteryLevelResult.Success) {
                        batteryLevel.emit(batteryLevelResult.batteryLevel)
                    }
                }
        }
    }

    // Keeps collecting battery updates for as long as the use case's flow runs, filtering results
    // the same way as fetchBatteryLevel.
    private fun listenBatteryLevel() {
        AppLogger.d("listenBatteryLevel")
        viewModelScope.launch(dispatchersProvider.io) {
            thv3BatteryLevelUseCase.listenBatteryLevel(deviceAddress)
                .collect { batteryLevelResult ->
                    if (batteryLevelResult is BatteryLevelResult.Success) {
                        batteryLevel.emit(batteryLevelResult.batteryLevel)
                    }
                }
        }
    }

    // Writes the same -1 that the flow starts with, through a launched coroutine rather than
    // synchronously.
    private fun resetBatteryLevel() {
        AppLogger.d("resetBatteryLevel")
        viewModelScope.launch(dispatchersProvider.io) {
            batteryLevel.emit(-1)
        }
    }

    // Keeps the order and size of the list; the DTO itself is kept inside each item.
    private fun toGradientItems(gradients: List<Thv3GradientCommDto>): List<Thv3DetailsWatchGradient> {
        return gradients.map { it.toGradientItem() }
    }

    // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException on anything else, which ends the collecting coroutine. Example:
    // "#FF0000" parses to the int 0xFFFF0000, which the Compose Color constructor turns into
    // opaque red.
    private fun Thv3GradientCommDto.toGradientItem(): Thv3DetailsWatchGradient {
        return Thv3DetailsWatchGradient(
            thv3GradientCommDto = this,
            title = UiText.Simple(name),
            colors = this.colors.map { hex ->
                androidx.compose.ui.graphics.Color(Color.parseColor(hex))
            }
        )
    }

    // supportHex is passed through unchanged. An Error result clears the list instead of keeping
    // stale gradients.
    private fun observeAvailableGradients(supportHex: Boolean) {
        AppLogger.d("observeAvailableGradients:" + ("deviceAddress" to deviceAddress))
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveAvailableGradientsUseCase.observeGradientsForDevice(deviceAddress, supportHex)
                .collect { result ->
                    when (result) {
                        is Thv3ObserveAvailableGradientsUseCase.ObserveResult.Error -> {
                            AppLogger.e("observeGradientsForDevice Failed", result.throwable)
                            availableGradients.emit(emptyList())
                        }

                        is Thv3ObserveAvailableGradientsUseCase.ObserveResult.Success -> {
                            AppLogger.d("observeGradientsForDevice Success")
                            availableGradients.emit(
                                toGradientItems(result.availableWatchfaceGradients.watchface.thv3GradientCommDtos)
                            )
                        }
                    }
                }
        }
    }

    // Each GradientState is forwarded as it is, including its NoInfo case.
    private fun observeCurrentGradient(supportHex: Boolean) {
        AppLogger.d("observeCurrentGradient:" + ("deviceAddress" to deviceAddress))
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveCurrentGradientUseCase.observeGradient(deviceAddress, supportHex)
                .collect { gradientResult ->
                    currentGradient.emit(gradientResult)
                }
        }
    }

    // Observes only once firmwareVersion has been set by fetchFirmwareVersion;
    // while it is null nothing is observed.
    private fun observeAvailableModes() {
        AppLogger.d("observeAvailableModes:" + ("deviceAddress" to deviceAddress))
        viewModelScope.launch(dispatchersProvider.io) {
            // firmwareVersion is read once when the coroutine starts. A version stored later does
            // not re-evaluate supportsMyMode for this collector.
            thv3ObserveAvailableModesUseCase.observeAvailableModesAsync(
                deviceAddress,
                DeviceAddress(firmwareVersion ?: return@launch).supportsMyMode
            )
                .collect { result ->
                    when (result) {
                        is AvailableModesState.Error -> {
                            AppLogger.e("observeAvailableModes Failed", result.throwable)
                            // On error the list becomes empty rather than keeping the previous
                            // modes.
                            availableModes.emit(emptyList())
                        }

                        is AvailableModesState.Success -> {
                            AppLogger.d("observeAvailableModes Success")
                            // UnsupportedCustomMyMode is removed before mapping because all three
                            // resource lookups throw for it. Example: [BlossomMode,
                            // UnsupportedCustomMyMode, SaverMode] yields two items.
                            availableModes.emit(
                                result.availableWatchModes
                                    .filter { it != Thv3Mode.UnsupportedCustomMyMode }
                                    .map { mode ->
                                        Thv3DetailsWatchMode(
                                            mode,
                                            UiText.Resource(getModeTitleResIdFor(mode)),
                                            UiText.Resource(getModeDescriptionResIdFor(mode)),
                                            getModeIconResIdFor(mode)
                                        )
                                    }
                            )
                        }
                    }
                }
        }
    }

    private fun observeCurrentMode() {
        AppLogger.d("observeCurrentMode:" + ("deviceAddress" to deviceAddress))
        viewModelScope.launch(dispatchersProvider.io) {
            // Returns from the launch without collecting when no firmware version is stored yet.
            thv3ObserveCurrentModeUseCase.observeCurrentMode(
                deviceAddress,
                firmwareVersion ?: return@launch
            )
                .map<Thv3ModeOrAlert, CurrentModeResult> { CurrentModeResult.Success(it.mode) }
                .catch { emit(CurrentModeResult.Error(it)) }
                .collect { event ->
                    when (event) {
                        is CurrentModeResult.Error -> {
                            AppLogger.e("observeCurrentMode Failed", event.throwable)
                            currentMode.emit(null)
                        }

                        is CurrentModeResult.Success -> {
                            AppLogger.d("observeCurrentMode Success")
                            currentMode.emit(event.mode)
                        }
                    }
                }
        }
    }

    // Order of lookups: a firmware-derived answer overwrites the cache, a cached value is returned
    // next, and the device is asked only when both are missing. Example: with firmwareVersion null
    // and no cache, the device is queried once and later calls return the stored result.
    public suspend fun hasFeatureConfigurator(): Boolean {
        AppLogger.d("hasFeatureConfigurator")

        // When firmwareVersion is set, this overwrites any earlier answer, including one obtained
        // from the device.
        firmwareVersion
            ?.let { DeviceAddress(it).supportsWatchfaceConfigurator }
            ?.also { AppLogger.d("hasFeatureConfigurator: " + ("supportsWatchfaceConfigurator" to it)) }
            ?.let { supportsConfigurator.value = it }

        if (supportsConfigurator.value != null) {
            AppLogger.d("hasFeatureConfigurator: " + ("hasFeatureConfigurator.value!!" to supportsConfigurator.value!!))
            return supportsConfigurator.value!!
        }

        // The answer from the device is written into supportsConfigurator before it is returned,
        // so the next call finds it there.
        return thv3DoesSupportsWatchfaceConfiguratorUseCase.isWatchfaceConfiguratorSupported(deviceAddress).isSupported()
            .also { result ->
                AppLogger.d("hasFeatureConfigurator: " + ("result" to result))

                supportsConfigurator.emit(result)
            }
    }

    // Success results go through processRalrenia. The other two results are logged with the legacy
    // observer's messages and change no state.
    private fun observeWatchfaceChangedWithConfiguration() {
        AppLogger.d("observeWatchfaceChangedWithConfiguration: " + ("deviceAddress" to deviceAddress))
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveWatchfaceChangedWithConfigurationUseCase.observeWatchfaceChangedWithConfiguration(deviceAddress)
                .collect { result ->
                    when (result) {
                        is Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result.Error -> {
                            AppLogger.e("observeWatchfaceChangedBeforeConfigurator Failed", result.throwable)
                        }

                        Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result.WatchfaceChangedWithNoConfiguration -> {
                            AppLogger.e("observeWatchfaceChangedBeforeConfigurator NoConfigurator")
                        }

                        is Thv3ObserveWatchfaceChangedWithConfigurationUseCase.Result.Success -> {
                            AppLogger.d("observeWatchfaceChangedBeforeConfigurator Success")

                            processRalrenia(result.ralreniaChangedWithConfiguration)
                        }
                    }
                }
        }
    }

    // Shares handleWatchfaceChange with observeWatchfaceSelectedChangedBeforeConfigurator, so both
    // legacy streams update the list the same way.
    private fun observeWatchfaceChangedBeforeConfigurator() {
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveWatchfaceChangedLegacyUseCase.observeWatchfaceChangedBeforeConfigurator(deviceAddress)
                .collect { result -> handleWatchfaceChange(result) }
        }
    }

    private fun observeWatchfaceSelectedChangedBeforeConfigurator() {
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveWatchfaceChangedLegacyUseCase.observeWatchfaceSelectedChangedBeforeConfigurator(deviceAddress)
                .collect { result -> handleWatchfaceChange(result) }
        }
    }

    // Example: the current list [A, B] with the report [B2, C] becomes [A, B2], where B2 shares
    // B's id, and C is dropped. updateBackup runs after the emit in the same coroutine, so it sees
    // the merged list.
    private fun processRalrenia(ralrenia: List<Thv3WatchfaceInfo>) {
        viewModelScope.launch(dispatchersProvider.io) {
            ralreniaWithConfigurations.emit(
                ralreniaWithConfigurations.value.map { current ->
                    ralrenia.firstOrNull { it.id == current.id } ?: current
                }
            )
            updateBackup()
        }
    }

    // Third step of the chain, started by loadRalreniaConfigurators. A non-Success result returns
    // early, which leaves the list unchanged and starts no observation.
    private fun fetchRalreniaWithConfigurations() {
        AppLogger.d("getRalreniaWithConfigurations")
        viewModelScope.launch(dispatchersProvider.io) {
            val result = thv3GetRalreniaWithConfigurationsUseCase.getRalreniaWithConfigurations(deviceAddress)
            AppLogger.d("getRalreniaWithConfigurations: " + ("ralreniaWithConfigResult" to result))
            if (result !is RalreniaResult.Success) {
                return@launch
            }
            // Replaces the whole list, discarding anything processRalrenia had merged before.
            getRalreniaWithConfigurations().emit(result.ralreniaWithConfigurations)

            // When isWatchNftHidden is false, this coroutine stays suspended collecting change
            // results for as long as that flow runs.
            if (!sharedPrefsManager.isWatchNftHidden) {
                thv3ObserveWatchfaceChangedLegacyUseCase.observeWatchfaceChangedBeforeConfigurator(deviceAddress, false)
                    .collect { changed -> handleWatchfaceChange(changed) }
            }
        }
    }

    // The filter keeps items whose isEnabled is exactly true, dropping both false and null. The
    // configurator chain continues only when the result is non-null.
    public fun getRalreniaFromBo() {
        viewModelScope.launch(dispatchersProvider.io) {
            AppLogger.d("getRalreniaFromBo")
            ralreniaFromBo.value = thv3GetRalreniaFromBoUseCase.getRalreniaFromBo()?.filter { it.isEnabled == true }
            ralreniaFromBo.value?.let { loadRalreniaConfigurators(it) }
        }
    }

    // Replaces the selection as a whole. Passing null leaves updateBackup without a configurator,
    // so it writes a null watch face entry.
    public fun setRalreniaConfigurators(results: Map<Int, Thv3MyWatchfaceConfigurator?>?) {
        ralreniaFromBoSelection = results
    }

    // Step two of a chain: back-office list, then configurators, then ralrenia with
    // configurations, then change observation. updateBackup needs all three collections filled
    // before it can write a watchface entry.
    private fun loadRalreniaConfigurators(ralreniaFromBo: List<Thv3RalreniaFromBoItem>) {
        AppLogger.d("getRalreniaConfigurators " + ("ralreniaFromBo" to ralreniaFromBo))
        viewModelScope.launch(dispatchersProvider.io) {
            // Items are fetched one after another, so the map is complete before it is set. A null
            // id or a missing version throws.
            val configurators = mutableMapOf<Int, Thv3MyWatchfaceConfigurator?>()
            // Items are collected one at a time in list order. versions!!.first() throws
            // NoSuchElementException on an empty list, as it does on a null one.
            ralreniaFromBo.forEach { item ->
                thv3GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.getMyWatchfaceConfiguratorAndDownloadAssets(
                    item.id!!,
                    item.versions!!.first()
                ).collect(ConfiguratorCollector(configurators, item))
            }
            // The map is set before fetchRalreniaWithConfigurations runs, so updateBackup calls
            // triggered later in the chain can find configurators.
            setRalreniaConfigurators(configurators)
            fetchRalreniaWithConfigurations()
        }
    }

    // The three lookups run on the caller's thread before the launch, so the backup reflects the
    // state at the moment of the call.
    public fun updateBackup() {
        val watchface = ralreniaWithConfigurations.value.firstOrNull { it.isSelected }
        // Matches the back-office item whose key equals the selected watch face's id. The item's
        // own id is what goes into the backup.
        val watchfaceFromBo = ralreniaFromBo.value?.firstOrNull { it.key == watchface?.id }
        // Searches the configurators by id regardless of the map's keys.
        val configurator = ralreniaFromBoSelection?.values
            ?.firstOrNull { it?.id == watchface?.id }
        viewModelScope.launch(dispatchersProvider.io) {
            thv3UpdateBackupUseCase.updateThv3Backup(
                deviceAddress,
                null,
                null,
                watchface?.takeIf {
                    // An entry is built only when the selected watch face has both a back-office
                    // id and a configurator. Example: selected id "k", an item with key "k" and id
                    // 7, and a configurator with id "k" and version 3 give watchfaceId 7,
                    // watchfaceKey "k" and configModelVersion 3. Otherwise null is passed.
                    watchfaceFromBo?.id != null && configurator != null
                }?.let { info ->
                    Thv3BackupMyWatchfaceConfiguration(
                        configuration = info.config,
                        watchfaceId = watchfaceFromBo?.id!!,
                        watchfaceName = info.name,
                        watchfaceKey = info.id,
                        modifiedDate = System.currentTimeMillis(),
                        configModelVersion = configurator?.version!!
                    )
                }
            )
        }
    }

    // The when has no else branch, so adding a Thv3Mode subtype makes the compiler require a
    // branch here and in the two functions below.
    internal fun getModeIconResIdFor(thv3Mode: Thv3Mode): Int =
        when (thv3Mode) {
            is Thv3Mode.CustomMyMode -> R.drawable.ic_wf_home_my_modes_selector_my_mode
            Thv3Mode.BlossomMode -> R.drawable.ic_wf_home_my_modes_selector_blossom
            Thv3Mode.ExplorerMode -> R.drawable.ic_wf_home_my_modes_selector_explorer
            Thv3Mode.SaverMode -> R.drawable.ic_wf_home_my_modes_selector_saver
            Thv3Mode.SubmarineMode -> R.drawable.ic_wf_home_my_modes_selector_submarine
            Thv3Mode.UnsupportedCustomMyMode ->
                throw IllegalStateException("UnsupportedCustomMyMode.icon(), should not happen as we filter it")
        }

    // The title and description lookups have to stay in step with this icon mapping, and each of
    // them throws for UnsupportedCustomMyMode.
    internal fun getModeTitleResIdFor(thv3Mode: Thv3Mode): Int =
        when (thv3Mode) {
            Thv3Mode.BlossomMode -> R.string.Watch_Detail_mode_blossom
            Thv3Mode.ExplorerMode -> R.string.Watch_Detail_mode_explorer
            Thv3Mode.SubmarineMode -> R.string.Watch_Detail_mode_submarine
            Thv3Mode.SaverMode -> R.string.Watch_Detail_mode_low
            Thv3Mode.UnsupportedCustomMyMode ->
                throw IllegalStateException("UnsupportedCustomMyMode.title(), should not happen as we filter it")

            is Thv3Mode.CustomMyMode -> R.string.Watch_Detail_mode_mymode
        }

    internal fun getModeDescriptionResIdFor(thv3Mode: Thv3Mode): Int =
        when (thv3Mode) {
            Thv3Mode.BlossomMode -> R.string.watch_detail_mode_blossom_desc
            Thv3Mode.ExplorerMode -> R.string.watch_detail_mode_explorer_desc
            Thv3Mode.SubmarineMode -> R.string.watch_detail_mode_submarine_desc
            Thv3Mode.SaverMode -> R.string.watch_detail_mode_low_desc
            Thv3Mode.UnsupportedCustomMyMode ->
                throw IllegalStateException("UnsupportedCustomMyMode.description(), should not happen as we filter it")

            is Thv3Mode.CustomMyMode -> R.string.watch_detail_mode_mymode_desc
        }

    // Results are only logged. catch logs a failure and ends the collection without retrying.
    private fun getControlsApps() {
        AppLogger.d("getControlsApps")
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetControlsAppsUseCase.getControlsApp(deviceAddress)
                .catch { e -> AppLogger.e("observeControlApps:", e) }
                .collect { controlApps ->
                    AppLogger.d("observeControlApps: " + ("controlApps" to controlApps))
                }
        }
    }

    // As with getControlsApps, service results are logged and not stored in any state.
    private fun getMyDayServices() {
        AppLogger.d("getMyDayServices")
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetMyDayServicesUseCase.getMyDayServices(deviceAddress)
                .catch { e -> AppLogger.e("getMyDayServices:", e) }
                .collect { serviceResult ->
                    AppLogger.d("getMyDayServices: " + ("serviceResult" to serviceResult))
                }
        }
    }

    // Both callbacks are empty and the returned value is not kept, so the log line is the only
    // trace of the call in this class.
    private fun setPhoneInfoUpdate() {
        AppLogger.d("setPhoneInfoUpdate")
        thv3PhoneInfoUpdateUseCase.subscribe(
            Thv3DeviceAddressUseCase.Params(deviceAddress),
            { },
            { }
        )
    }

    // Built the same way as setPhoneInfoUpdate, with a device-address Params and both callbacks
    // ignored.
    private fun setPhoneOs() {
        AppLogger.d("setPhoneOS")
        thv3SetPhoneOS.subscribe(
            Thv3BleAddressCompletableUseCase.Params(deviceAddress),
            { },
            { }
        )
    }

    // What the collectors of this package call: the reads and observers that a connection starts.
    internal suspend fun invokeFetchFirmwareVersion() = fetchFirmwareVersion()
    internal fun invokeFetchBatteryLevel() = fetchBatteryLevel()
    internal fun invokeListenBatteryLevel() = listenBatteryLevel()
    internal fun invokeResetBatteryLevel() = resetBatteryLevel()
    internal fun invokeObserveWatchfaceChangedWithConfiguration() = observeWatchfaceChangedWithConfiguration()
    internal fun invokeFetchRalreniaWithConfigurations() = fetchRalreniaWithConfigurations()
    internal fun invokeObserveWatchfaceChangedBeforeConfigurator() = observeWatchfaceChangedBeforeConfigurator()
    internal fun invokeObserveWatchfaceSelectedChangedBeforeConfigurator() = observeWatchfaceSelectedChangedBeforeConfigurator()
    internal fun invokeObserveCurrentGradient(supportHex: Boolean) = observeCurrentGradient(supportHex)
    internal fun invokeObserveAvailableGradients(supportHex: Boolean) = observeAvailableGradients(supportHex)
    internal fun invokeObserveCurrentMode() = observeCurrentMode()
    internal fun invokeObserveAvailableModes() = observeAvailableModes()
    internal fun invokeFetchAboutInformation() = fetchAboutInformation()
    internal fun invokeSetPhoneOs() = setPhoneOs()
    internal fun invokeSetPhoneInfoUpdate() = setPhoneInfoUpdate()
    internal fun invokeFetchMyDayServices() = getMyDayServices()
    internal fun invokeFetchControlsApps() = getControlsApps()
    // Gives collectors the same id merge and backup update as the change observers.
    internal fun invokeProcessRalrenia(ralrenia: List<Thv3WatchfaceInfo>) = processRalrenia(ralrenia)
    // The mutable counterpart of firmwareVersionErrorChannel, which lets collectors write errors
    // that events then shows.
    internal val errorState: MutableStateFlow<Throwable?> get() = error

    // The errors of this session as the details screen shows them, once each: a banner titled
    // with the error's message, until clearEvent.
    public val events: Flow<WatchEvent>
        get() = error.map { e -> e?.takeIf { it.mustBeVisible() }?.let { WatchEvent.Error(UiText.Simple(it.message ?: it.toString())) } ?: WatchEvent.None }

    // The connection as a flag for the watch faces row: null until the first status.
    public val connectedState: StateFlow<Boolean?> = connectionStatus
        .map { it == ConnectionStatus2.Connected }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Unlike the reset methods above, this writes synchronously. events then maps the null to
    // WatchEvent.None.
    public fun clearEvent() {
        error.value = null
    }

    // Implemented by the injection setup. It supplies the per-device arguments that the other
    // dependencies cannot provide.
    public interface ViewModelFactory {
        public fun createViewModel(deviceAddress: String, thv3Device: Thv3Device): Thv3SharedViewModel
    }

    // Wraps the assisted factory so ViewModelProvider can create a ViewModel bound to one device
    // address and device.
    public companion object {
        public fun createViewModelFactory(
            assistedFactory: ViewModelFactory,
            deviceAddress: String,
            thv3Device: Thv3Device
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored and the cast is unchecked. Requesting any class other
                    // than Thv3SharedViewModel fails with ClassCastException where the result is
                    // used.
                    return assistedFactory.createViewModel(deviceAddress, thv3Device) as T
                }
            }
    }
}

/** The name under which this package's collectors were written. */
typealias Thv3SharedViewModel2 = Thv3SharedViewModel
