/*
 * Runs the speaker firmware update screen. It reads the installed version, asks whether a newer
 * one exists, and on request runs a chain of download, reconnect and upgrade steps, publishing one
 * UpdateState to the UI. Private MutableStateFlows hold the status, the available update, the
 * progress and a download-finished flag. The availability, firmware-state and upgrade collections
 * write into them, and uiState combines them with the shared battery flow. The chain runs
 * checkInternetCapabilities, checkFirmwareState, startUpgradeFirmware, establishUpgradeFirmware
 * and upgradeFirmware, each launching the next. cancelUpgradeFirmware stops the steps held under
 * upgradeJobs and calls both cancel use cases.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.update

import android.content.Context
import android.net.NetworkCapabilities
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.result.ResourceStatus
import app.result.Resource2
import app.swipe.UiText
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.DownloadProgress
import com.galtaren.android.R
import com.galtaren.android.arch.domain.extension.connectivityManager
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenSavedStateViewModel
import com.galtaren.android.dradefen.DradeFenSharedViewModel.DradeFenBatteryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt
import ixtalix.ObserveSpeakerStateUseCase
import ixtalix.DisconnectTelvaZo
import ixtalix.DradeFenEstablishUpgradeFirmwareUseCase
import ixtalix.DradeFenStatusUseCase
import ixtalix.DradeFenUpdateChecker
import ixtalix.DradeFenUpdateSource
import ixtalix.RefreshDradeFenUseCase
import ixtalix.UpdateDeviceInfoUseCase
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each use case passed in is called from one method only, so a change to one step stays inside
 * that method.
 */
class DradeFenUpdateVersionViewModel(
    private val checkAvailableUpdateVersionUseCase: ObserveSpeakerStateUseCase,
    private val cancelUpdateProcessUseCase: DradeFenStatusUseCase,
    private val checkFirmwareStateUseCase: DradeFenUpdateChecker,
    private val startUpgradeFirmwareUseCase: DisconnectTelvaZo,
    private val upgradeFirmwareUseCase: DradeFenUpdateSource,
    private val dradeFenEstablishUpgradeFirmwareUseCase: DradeFenEstablishUpgradeFirmwareUseCase,
    private val dradeFenCancelUpgradeFirmwareUseCase: RefreshDradeFenUseCase,
    private val dradeFenGetUpdateDeviceInfoUseCase: UpdateDeviceInfoUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    private val appContext: Context,
    savedStateHandle: SavedStateHandle
) : DradeFenSavedStateViewModel(savedStateHandle) {
    /**
     * Starts as "-" so the first Searching state shows a dash until init or checkAvailableUpdate
     * writes the speaker's version.
     */
    private val _versionText = MutableStateFlow<String?>("-")
    /**
     * Holds the last availability result. Its data is the AvailableUpdate that checkFirmwareState
     * and upgradeFirmware need, and both return early while it is null.
     */
    private val _availableVersionStateEvent = MutableStateFlow<Resource2<AvailableUpdate?>?>(Resource2(ResourceStatus.LOADING))
    /**
     * Carries download and install progress and stays null until checkFirmwareState emits. While
     * it is null, the progress formulas in uiState fall back to 0 or 33.
     */
    private val _firmwareUpdateStateEvent = MutableStateFlow<Resource2<DownloadProgress>?>(null)
    /**
     * This is the status uiState switches on. Starting at LOADING shows Searching and lets init
     * start the availability check, and every step of the update chain overwrites it.
     */
    private val _miniDeviceStateEvent = MutableStateFlow<ResourceStatus?>(ResourceStatus.LOADING)
    /**
     * True while checkInternetCapabilities runs; its connected, offline and failure paths each
     * reset it to false.
     */
    val internetChecking = MutableStateFlow(false)
    /**
     * Set to true once a DOWNLOADING emission reports progress 100. From then on an AVAILABLE
     * status renders as Installing instead of the upgrade prompt. It is only ever set to true in
     * this class.
     */
    private val _firmwareUpdateState = MutableStateFlow(false)
    /**
     * Parent of the delayed establish launch, the establish collection and its 32-second fallback.
     * As a child of the viewModelScope job it ends with the ViewModel. As a SupervisorJob, a
     * failing child leaves its siblings running, and cancelChildren leaves it usable for a later
     * attempt.
     */
    private val upgradeJobs = SupervisorJob(viewModelScope.coroutineContext[Job])
    /**
     * combine emits only after all six flows have emitted once, so nothing reaches the UI before
     * the shared battery flow has a value. With more than five flows the lambda receives an array,
     * hence the positional casts.
     */
    internal val uiState: Flow<UpdateState> = combine(
        _versionText,
        _miniDeviceStateEvent,
        _availableVersionStateEvent,
        _firmwareUpdateStateEvent,
        sharedViewModel.batteryStateFlow,
        _firmwareUpdateState
    ) { values ->
        val version = values[0] as String?
        val miniDeviceStateEvent = values[1] as ResourceStatus?
        val availableVersionStateEvent = values[2] as Resource2<AvailableUpdate>?
        val firmwareUpdateStateEvent = values[3] as Resource2<DownloadProgress>?
        val batteryState = values[4] as DradeFenBatteryState
        val isDownloadComplete = values[5] as Boolean
        Timber.d("DradeFenUpdateVersionViewModel stateEvent--${miniDeviceStateEvent}")
        when (miniDeviceStateEvent) {
            ResourceStatus.LOADING -> {
                UpdateState.Searching(version)
            }

            // COMPLETE reports the version from the availability result, read straight from the
            // flow's value, rather than the stored current version.
            ResourceStatus.COMPLETE -> {
                UpdateState.UpToDate(_availableVersionStateEvent.value?.data?.version)
            }

            ResourceStatus.UP_TO_DATE -> {
                UpdateState.UpToDate(version)
            }

            ResourceStatus.AVAILABLE -> {
                // Progress fills a bar in thirds: the download fills 0 to 33 and the install fills
                // 33 to 66. For progressValue 60, 60 × 0.33 + 33 = 52.8, rounded to 53. With no
                // progress yet it shows 33.
                if (isDownloadComplete) {
                    UpdateState.Installing(
                        ((firmwareUpdateStateEvent?.data?.progressValue?.toInt()?.times(0.33)?.plus(33))?.roundToInt()
                            ?: 33).toString()
                    )
                } else if (isUpgradeConditionMet() && batteryState.batteryLevel!! >= 20) {
                    // Reached when the version rule allows the upgrade and the battery is at 20 or
                    // more. batteryLevel must be non-null here, or !! throws.
                    UpdateState.WaitingForUserInteraction(
                        version,
                        availableVersionStateEvent?.data?.version
                    )
                } else if (!isUpgradeConditionMet()) {
                    // Only the 1.0.10 charging rule can fail here, so this branch means such a
                    // speaker is not charging, whatever its battery level.
                    UpdateState.BatteryNotCharging(version, availableVersionStateEvent?.data?.version)
                } else {
                    // Reached when the charging rule is met but the battery is below 20. The
                    // threshold is passed as the string argument for R.string.generic_percentage
                    // and must be kept in step with the check above.
                    UpdateState.BatteryNotEnoughCharged(
                        version,
                        availableVersionStateEvent?.data?.version,
                        UiText.Arguments(
                            R.string.generic_percentage,
                            listOf("20")
                        )
                    )
                }
            }

            ResourceStatus.DOWNLOADING -> {
                // Download progress is scaled to the first third: progressValue 100 gives 33, 50
                // gives 16.5 rounded to 17, and no data gives 0.
                UpdateState.Downloading(((firmwareUpdateStateEvent?.data?.progressValue?.toInt()?.times(0.33))?.roundToInt() ?: 0).toString())
            }

            // Uses the same 33 to 66 install mapping as AVAILABLE after a finished download.
            ResourceStatus.VERIFICATION, ResourceStatus.UPGRADING -> {
                UpdateState.Installing(
                    ((firmwareUpdateStateEvent?.data?.progressValue?.toInt()?.times(0.33)?.plus(33))?.roundToInt()
                        ?: 33).toString()
                )
            }

            ResourceStatus.CONFIRMATION -> {
                UpdateState.Restarting
            }

            // An aborted update returns to the upgrade prompt without rechecking the battery
            // conditions.
            ResourceStatus.ABORTED -> {
                UpdateState.WaitingForUserInteraction(
                    version,
                    availableVersionStateEvent?.data?.version
                )
            }

            ResourceStatus.ERROR -> {
                // ERROR drops back to Searching with no version text.
                UpdateState.Searching(null)
            }

            else -> {
                // Covers a null status and every status not listed above.
                UpdateState.Idle
            }
        }
    }

    /**
     * Only a speaker reporting 1.0.10 must be charging to upgrade; any other version passes. It
     * reads the latest cached battery value, not the one combined in uiState, and last() throws if
     * the replay cache is empty.
     */
    private fun isUpgradeConditionMet(): Boolean {
        Timber.d("conditionFor1_0_10Fimware ${sharedViewModel.miniDevice.currentVersion}")
        if (sharedViewModel.miniDevice.currentVersion == "1.0.10") {
            val batteryState = sharedViewModel.batteryStateFlow.replayCache.last()
            return batteryState.isCharging
        }
        return true
    }

    private fun cancelProgress() {
        Timber.d("cancelProgress")
        // Launched without waiting, so callers return before cancelUpdateProcess finishes.
        viewModelScope.launch(dispatchersProvider.io) {
            runCatching {
                val result = cancelUpdateProcessUseCase.cancelUpdateProcess()
                // ABORTED is set only if cancelUpdateProcess() returns. If it throws, the status stays as
                // it was and only the error is logged.
                _miniDeviceStateEvent.value = ResourceStatus.ABORTED
                Timber.d(
                    "cancelProgress: ${
                        "cancelUpdateProcess" to result
                    }"
                )
            }.onFailure {
                Timber.d(
                    "cancelProgress error: ${
                        "it.message" to it.message
                    }"
                )
            }
        }
    }

    init {
        viewModelScope.launch(dispatchersProvider.io) {
            // Follows the speaker's version but acts only while the status is still LOADING, so a
            // version change after a result has arrived does not restart the check. Each call
            // launches its own collection on viewModelScope, which collectLatest does not cancel.
            sharedViewModel.deviceFlow.map { it.currentVersion }.distinctUntilChanged()
                .collectLatest {
                    if (_miniDeviceStateEvent.value == ResourceStatus.LOADING) {
                        // The version from the flow is shown at once; checkAvailableUpdate then
                        // overwrites it with speakerInformation.currentVersion.
                        _versionText.value = it
                        checkAvailableUpdate(sharedViewModel.speakerInformation)
                    }
                }
        }
    }

    private fun checkAvailableUpdate(speakerInformation: SpeakerInformation) {
        Timber.d("checkAvailableUpdate ${"speakerInformation" to speakerInformation}")
        viewModelScope.launch(dispatchersProvider.io) {
            _versionText.value = speakerInformation.currentVersion
            // Each emission replaces both the status and the stored result. A null emission sets
            // the status to null, which uiState renders as Idle.
            checkAvailableUpdateVersionUseCase(speakerInformation)
                .collect { mobileSpeakerAvailableVersionState ->
                    _miniDeviceStateEvent.value = mobileSpeakerAvailableVersionState?.status
                    _availableVersionStateEvent.value = mobileSpeakerAvailableVersionState
                    Timber.d("checkAvailableUpdate collect: ${"availableUpdateResult" to mobileSpeakerAvailableVersionState}")
                }
        }
    }

    /**
     * This uses whatever update data was last received; before the availability check has produced
     * any, nothing is fetched.
     */
    private fun checkFirmwareState() {
        Timber.d("checkFirmwareState")
        viewModelScope.launch(dispatchersProvider.io) {
            val availableUpdate = _availableVersionStateEvent.value?.data ?: return@launch
            // Status and progress are written before the checks below, so the UI reflects each
            // emission even when it also triggers the next step.
            checkFirmwareStateUseCase.checkFirmwareState(availableUpdate).collect { firmwareUpdateState ->
                _miniDeviceStateEvent.value = firmwareUpdateState?.status
                _firmwareUpdateStateEvent.value = firmwareUpdateState
                Timber.d("checkFirmwareState collect: ${"firmwareUpdateStateResult" to firmwareUpdateState}")
                // Every AVAILABLE emission starts the upgrade chain again, so the use case's
                // emissions decide how often startUpgradeFirmware runs.
                if (firmwareUpdateState?.status == ResourceStatus.AVAILABLE) {
                    startUpgradeFirmware(sharedViewModel.speakerInformation)
                }
                if (firmwareUpdateState?.status == ResourceStatus.DOWNLOADING) {
                    val progressValue = firmwareUpdateState?.data?.progressValue
                    // Progress 100 during the download sets the flag that makes later AVAILABLE
                    // statuses render as Installing.
                    if (progressValue == 100) {
                        _firmwareUpdateState.value = true
                    }
                }
            }
        }
    }

    private fun startUpgradeFirmware(speakerInformation: SpeakerInformation) {
        viewModelScope.launch(dispatchersProvider.io) {
            Timber.d("startUpgradeFirmware: ${"speaker" to speakerInformation}")
            runCatching {
                // clearJobs on the shared view model runs before the disconnect step. If it or
                // startUpgradeFirmware throws, the failure is only logged.
                sharedViewModel.clearJobs()
                startUpgradeFirmwareUseCase.startUpgradeFirmware(speakerInformation) {
                    // This runs as a child of viewModelScope, so clearing the ViewModel or
                    // cancelling the upgrade stops it. The 8-second delay gives the disconnect time
                    // to settle before establishing the upgrade link.
                    viewModelScope.launch(dispatchersProvider.io + upgradeJobs) {
                        delay(1000 * 8)
                        Timber.d("startUpgradeFirmware onComplete invoked launch establishUpgradeFirmware")

                        establishUpgradeFirmware(speakerInformation)
                    }
                }
            }.onFailure {
                Timber.d("startUpgradeFirmware error: ${"it.message" to it.message}")
            }
        }
    }

    fun cancelUpgradeFirmware() {
        Timber.d("cancelUpgradeFirmware: ${
                "_firmwareUpdateStateEvent.value?.updateState" to _firmwareUpdateStateEvent.value?.status
        }")
        // cancelProgress and cancelUpgradeFirmware are launched independently. Nothing orders one before the
        // other.
        upgradeJobs.cancelChildren()
        // cancelChildren above stops the pending establish launch, the establish collection and
        // the 32-second fallback. A collection already started by upgradeFirmware runs on
        // viewModelScope directly and is not cancelled by it.
        cancelProgress()
        viewModelScope.launch(dispatchersProvider.io) {
            dradeFenCancelUpgradeFirmwareUseCase.cancelUpgradeFirmware()
        }
    }

    private fun upgradeFirmware(speakerInformation: SpeakerInformation) {
        viewModelScope.launch(dispatchersProvider.io) {
            Timber.d("upgradeFirmware ${_availableVersionStateEvent.value?.data}")

            val availableUpdate = _availableVersionStateEvent.value?.data ?: return@launch
            val macAddress = speakerInformation.macAddress
            // Each emission overwrites status and progress, driving the Downloading, Installing
            // and Restarting states. COMPLETE is only logged here and reaches the screen through
            // uiState.
            upgradeFirmwareUseCase.upgradeFirmware(macAddress, availableUpdate)
                .collect { firmwareUpdateState ->
                    Timber.d(
                        "upgradeFirmware collect: ${
                            "firmwareUpdateStateResult" to firmwareUpdateState
                        }"
                    )
                    _miniDeviceStateEvent.value = firmwareUpdateState?.status
                    _firmwareUpdateStateEvent.value = firmwareUpdateState
                    if (firmwareUpdateState?.status == ResourceStatus.COMPLETE) {
                        Timber.d(
                            "upgradeFirmware COMPLETE: ${
                                "firmwareUpdateStateResult" to firmwareUpdateState
                            }"
                        )
                    }
                }
        }
    }

    private fun establishUpgradeFirmware(speakerInformation: SpeakerInformation) {
        viewModelScope.launch(dispatchersProvider.io + upgradeJobs) {
            // This flag lets exactly one of the two paths below, the Complete result or the
            // 32-second timer, call upgradeFirmware. Whichever wins compareAndSet(false, true)
            // runs it, and the other sees true and skips it.
            val isEstablishComplete = AtomicBoolean(false)
            Timber.d("establishUpgradeFirmware: ${"speaker" to speakerInformation}")
            // ESTABLISH is written to the progress event, not to the status flow uiState switches
            // on, so the screen keeps its previous state. If no progress has arrived yet, the
            // event stays null.
            _firmwareUpdateStateEvent.value =
                _firmwareUpdateStateEvent.value?.copy(status = ResourceStatus.ESTABLISH)
            // Falls back to upgrading if establishing has not completed in time
            viewModelScope.launch(dispatchersProvider.io + upgradeJobs) {
                // Counted from the start of establishing, which itself began 8 seconds after the
                // disconnect callback, so the fallback fires about 40 seconds after that callback.
                delay(1000 * 32)
                Timber.d("try to force upgradeFirmware isEstablishComplete:$isEstablishComplete")
                if (isEstablishComplete.compareAndSet(false, true))
                    upgradeFirmware(speakerInformation)
            }
            dradeFenEstablishUpgradeFirmwareUseCase.establishUpgradeFirmware(speakerInformation)
                .collect { result ->
                    if (result == DradeFenEstablishUpgradeFirmwareUseCase.EstablishResult.Complete) {
                        val shouldUpgrade = isEstablishComplete.compareAndSet(false, true)
                        Timber.d(
                            "establishUpgradeFirmware Complete: ${
                                "result" to result
                            } ${_firmwareUpdateStateEvent.value}"
                        )
                        if (shouldUpgrade) upgradeFirmware(speakerInformation)
                    } else if (result is DradeFenEstablishUpgradeFirmwareUseCase.EstablishResult.Error) {
                        // Errors are only logged; the 32-second fallback still calls
                        // upgradeFirmware unless cancelled first.
                        Timber.d(
                            "establishUpgradeFirmware Error: ${
                                "result" to result
                            }"
                        )
                    }
                }
        }
    }

    fun checkInternetCapabilities() {
        viewModelScope.launch(dispatchersProvider.io) {
            runCatching {
                internetChecking.value = true
                // Check internet availability
                val connectivityManager = appContext.connectivityManager
                val network = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // A missing network gives null capabilities and counts as offline. VALIDATED
                // requires that the network has been checked to reach the internet, not just that
                // a connection exists.
                val isConnectedToInternet =
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ?: false

                Timber.d(
                    "checkBatteryLevel ${sharedViewModel.batteryStateFlow.replayCache.lastOrNull()} -- ${
                        "networkCapabilities" to networkCapabilities
                    }${"\n"}${
                        "isConnectedToInternet" to isConnectedToInternet
                    }"
                )

                if (isConnectedToInternet) {
                    // checkFirmwareState launches its own coroutine and returns at once. The
                    // one-second delay only keeps internetChecking true briefly and does not wait
                    // for the check.
                    checkFirmwareState()
                    delay(1000)
                    internetChecking.value = false
                } else {
                    // When offline, only a banner is shown and no firmware check starts.
                    sharedViewModel.showBanner(
                        R.drawable.ic_wifi_small, UiText.Resource(
                            R.string.no_network_available
                        )
                    )
                    internetChecking.value = false
                }
            }.onFailure {
                // Any exception from the connectivity calls or the banner clears the flag, so the
                // UI does not stay in the checking state.
                Timber.e("checkBatteryLevel error ${"error" to it}")
                internetChecking.value = false
            }
        }
    }

    fun getDeviceInfo(speaker: SpeakerInformation) {
        Timber.d("getDeviceInfo: ${"speaker" to speaker}")
        viewModelScope.launch(dispatchersProvider.io) {
            // Results are only logged, and nothing here updates the screen state. Result types not
            // listed fall to the empty else.
            dradeFenGetUpdateDeviceInfoUseCase.getUpdateDeviceInfo(speaker).collect { result ->

                when (result) {
                    is UpdateDeviceInfoUseCase.DeviceInfoResult.DeviceFirmwareVersion -> {
                        Timber.d("getDeviceInfo DeviceFirmwareVersion: ${"firmwareVersion" to result.firmwareVersion}")
                    }

                    is UpdateDeviceInfoUseCase.DeviceInfoResult.DeviceBoardSerialNumber -> {
                        Timber.d("getDeviceInfo DeviceBoardSerialNumber: ${"boardSerialNumber" to result.boardSerialNumber}")
                    }

                    is UpdateDeviceInfoUseCase.DeviceInfoResult.DeviceMacAddress -> {
                        Timber.d("getDeviceInfo DeviceMacAddress: ${"macAddress" to result.macAddress}")
                    }

                    is UpdateDeviceInfoUseCase.DeviceInfoResult.Error -> {
                        Timber.d("getDeviceInfo Error: ${"result.throwable.message" to result.throwable.message}")
                    }

                    else -> {}

                }
            }
        }
    }

    companion object
}
