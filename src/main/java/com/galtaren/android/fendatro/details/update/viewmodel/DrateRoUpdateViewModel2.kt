/*
 * Drives a speaker firmware update screen. It reads an OTA description stored as JSON in the
 * SavedStateHandle and starts the download and install use cases when the UI asks, copying every
 * state they emit into private state flows. viewState combines the download state, the install
 * state and the non-null speaker device into one CytaVanState. Install states take priority over
 * download states, and a matching firmware version overrides both. When the install reaches
 * Rebooting, the combine transform starts a reboot check whose success moves the install state to
 * SuccessfulCompletion. Failures and missing Wi-Fi show up through errorBanner, while the
 * confirmation sheet is a separate nullable flow that the show and hide methods set and clear.
 */
package com.galtaren.android.fendatro.details.update.viewmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.style.card.SharedNotificationBanner
import com.google.gson.Gson
import com.galtaren.android.R
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.fendatro.model.DrateRoOta
import ota.StartFirmwareDownloadUseCase
import ota.StartOtaUpdateUseCase
import horizon.DrateRoUpdateBottomSheet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import app.fendatro.ui.DrateRoViewModel
import telvazo.DrateRoConnectionUseCase
import app.watch.tracking.SpeakerPairingTracker
import app.swipe.UiText

class DrateRoUpdateViewModel2(
        val drateRoTracker: SpeakerPairingTracker,
        private val p15StartFirmwareDownloadUseCase: StartFirmwareDownloadUseCase,
        private val p15StartOtaUpdateUseCase: StartOtaUpdateUseCase,
        private val p15RebootTelvaZo: DrateRoConnectionUseCase,
        private val dispatchersProvider: IDispatchersProvider,
        savedStateHandle: SavedStateHandle
) : DrateRoViewModel(savedStateHandle) {

    /**
     * Both states start Idle, so once a device whose firmware differs from the OTA version
     * arrives, the combine falls through both when blocks and yields UpdateIsAvailable.
     */
    private val firmwareDownloadState = MutableStateFlow<StartFirmwareDownloadUseCase.FirmwareDownloadState>(StartFirmwareDownloadUseCase.FirmwareDownloadState.Idle)
    private val otaUpdateState = MutableStateFlow<StartOtaUpdateUseCase.FirmwareUpdateState>(StartOtaUpdateUseCase.FirmwareUpdateState.Idle)

    /**
     * Construction throws NullPointerException if the saved state has no lastRetrievedOta entry,
     * because the extension getter at the bottom returns null when the key is absent.
     */
    private val ota: DrateRoOta = savedStateHandle.lastRetrievedOta!!
    private val systemUpdateSheetState = MutableStateFlow<DrateRoUpdateBottomSheet?>(null)
    private val errorBanner = MutableStateFlow<SharedNotificationBanner?>(null)
    /**
     * Holds the single reboot check started from the combine transform; rebootSpeaker reads it to
     * avoid launching a second check while one is active.
     */
    private var rebootCheckJob: Job? = null

    val systemUpdateSheet: StateFlow<DrateRoUpdateBottomSheet?>
        get() = systemUpdateSheetState

    /**
     * This is exposed as the MutableStateFlow itself, not a read-only StateFlow, so code outside
     * this class can also write to it.
     */
    val errorBannerFlow: MutableStateFlow<SharedNotificationBanner?>
        get() = errorBanner

    /**
     * stateIn with SharingStarted.Eagerly starts collecting as soon as the view model exists.
     * Because of filterNotNull, viewState stays at Idle until the speaker device flow holds a
     * device.
     */
    val viewState: StateFlow<CytaVanState> = run {
        val combinedFlow: Flow<CytaVanState> = combine(
                firmwareDownloadState,
                otaUpdateState,
                speakerState.speakerDeviceFlow.filterNotNull()
        ) { firmwareDownload, firmwareUpdate, device ->
            if (ota.fwVersion == device.firmwareVersion) return@combine CytaVanState.SpeakerIsUpToDate

            // An install Error or Idle falls through to the download check. This means a failed
            // install shows the download-driven state again, usually DownloadSuccessful if the
            // download had finished.
            when (firmwareUpdate) {
                StartOtaUpdateUseCase.FirmwareUpdateState.Error,
                StartOtaUpdateUseCase.FirmwareUpdateState.Idle -> Unit
                is StartOtaUpdateUseCase.FirmwareUpdateState.InProgress -> return@combine CytaVanState.Installing(firmwareUpdate.currentProgress)
                is StartOtaUpdateUseCase.FirmwareUpdateState.Rebooting -> {
                    // This side effect is called inside the transform on every emission while the
                    // install state is RebootingState, and starts a check only when none is running.
                    // Once the reboot check succeeds, the state
                    // becomes SuccessfulCompletionState and this branch stops firing.
                    rebootSpeaker()
                    return@combine CytaVanState.InstallationSuccessful
                }
                is StartOtaUpdateUseCase.FirmwareUpdateState.SuccessfulCompletion -> return@combine CytaVanState.InstallationSuccessful
            }

            // Download Error and Idle both map to UpdateIsAvailable through the else branch, so
            // after a failed download the screen offers the update again.
            when (firmwareDownload) {
                is StartFirmwareDownloadUseCase.FirmwareDownloadState.InProgress -> return@combine CytaVanState.Downloading(firmwareDownload.currentProgress)
                is StartFirmwareDownloadUseCase.FirmwareDownloadState.SuccessfulCompletion -> return@combine CytaVanState.DownloadSuccessful
                else -> CytaVanState.UpdateIsAvailable
            }
        }

        val messageArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("combine", messageArgs, "Flow", CytaVanState::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("combine", messageArgs, "Flow", CytaVanState::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("combine", messageArgs, "Flow", CytaVanState::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("combine", messageArgs, "Flow", CytaVanState::class.java.simpleName) + "error "

        // Debug wrapper: the combined flow is passed through unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<CytaVanState> = { debugMethod -> combinedFlow }
        debugFlow { debugTag, message, e ->
            AppLogger.tree.tag(debugTag).debug(e, message)
        }
    }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = CytaVanState.Idle
    )

    init {
        AppLogger.tree.log("${"lastRetrievedOta" to ota}")
    }

    private fun rebootSpeaker() {
        AppLogger.tree.log("rebootSpeaker")

        // If a check failed earlier, its job is no longer active. The install state then stays
        // Rebooting, so the next combine emission launches a new check.
        if (rebootCheckJob?.isActive == true) return

        rebootCheckJob = viewModelScope.launch(dispatchersProvider.io) {
            val success = runCatching {
                // Any exception from rebootSpeaker counts as a failed reboot and shows the error
                // banner.
                p15RebootTelvaZo.rebootSpeaker(speakerState.p15SpeakerSerialNumber)
            }.getOrDefault(false)

            if (success) {
                // Writing SuccessfulCompletion makes combine emit InstallationSuccessful through
                // the branch that does not call rebootSpeaker, which ends the repeated checks.
                otaUpdateState.value = StartOtaUpdateUseCase.FirmwareUpdateState.SuccessfulCompletion
            } else {
                setError(R.drawable.ic_notification_retry, UiText.Resource(R.string.error_generic_message))
            }
        }
    }

    fun showSystemUpdateConfirmationBottomSheet() {
        AppLogger.tree.log("showSystemUpdateConfirmationBottomSheet")

        viewModelScope.launch(dispatchersProvider.io) {
            systemUpdateSheetState.value = DrateRoUpdateBottomSheet(
                UiText.Resource(R.string.settings_system_update),
                UiText.Resource(R.string.settings_system_update_confirmation),
                UiText.Resource(R.string.continue_cta),
                UiText.Resource(R.string.cancel_cta)
            )
        }
    }

    fun startFirmwareDownload(
            username: String,
            password: String
    ) {
        // The password is logged as asterisks here and in the detailed log below; only the
        // username appears in clear text.
        AppLogger.tree.log("startFirmwareDownload: ${"username" to username}\n${"password" to "***"}")

        // requireNotNull throws IllegalArgumentException if no device has been received yet.
        // Without Wi-Fi, no download is started and only the banner is set.
        if (!requireNotNull(speakerState.speakerDeviceFlow.value).isWifiConnected()) {
            setError(R.drawable.ic_notification_retry, UiText.Resource(R.string.speaker_notification_updateAvailable))
        } else {
            AppLogger.tree.log("startFirmwareDownload: ${
                "speakerSerialNumber" to speakerState.p15SpeakerSerialNumber
            }\n${
                "firmware" to ota.firmware
            }\n\n${
                "crc32check" to ota.crc32check
            }\n${
                "username" to username
            }\n${
                "password" to "***"
            }\n${
                "fwVersion" to ota.fwVersion
            }\n${
                "otaPackage" to ota.otapackage
            }")

            viewModelScope.launch(dispatchersProvider.io) {
                p15StartFirmwareDownloadUseCase.startFirmwareDownload(
                        speakerSerialNumber = speakerState.p15SpeakerSerialNumber,
                        firmware = ota.firmware,
                        crc32Check = ota.crc32check,
                        username = username,
                        password = password,
                        firmwareVersion = ota.fwVersion,
                        otaPackage = ota.otapackage
                ).collect { result ->
                    AppLogger.tree.log("startFirmwareDownload: onNext ${"firmwareDownloadResult" to result}")

                    // Every emission, including progress updates, is stored so that viewState
                    // reports Downloading with the current progress.
                    firmwareDownloadState.value = result

                    // An Error result both stays stored in the state, which the combine maps back
                    // to UpdateIsAvailable, and raises the retry banner.
                    if (result is StartFirmwareDownloadUseCase.FirmwareDownloadState.Error) {
                        setError(R.drawable.ic_notification_retry, UiText.Resource(R.string.speaker_notification_updateAvailable))
                    }
                }
            }
        }
    }

    fun startOtaUpdate() {
        AppLogger.tree.log("startOtaUpdate")

        // This uses the same Wi-Fi precondition and the same banner text as startFirmwareDownload.
        if (!requireNotNull(speakerState.speakerDeviceFlow.value).isWifiConnected()) {
            setError(R.drawable.ic_notification_retry, UiText.Resource(R.string.speaker_notification_updateAvailable))
        } else {
            AppLogger.tree.log("startOtaUpdate: ${"serialNumber" to speakerState.p15SpeakerSerialNumber}\n${"otaPackage" to ota.otapackage}\n${"crc32check" to ota.crc32check}")

            viewModelScope.launch(dispatchersProvider.io) {
                p15StartOtaUpdateUseCase.startOtaUpdate(
                        speakerSerialNumber = speakerState.p15SpeakerSerialNumber,
                        otaPackage = ota.otapackage,
                        crc32Check = ota.crc32check
                ).collect { result ->
                    AppLogger.tree.log("startOtaUpdate: onNext ${"firmwareInstallationResult" to result}")

                    // Storing each result feeds the combine: InProgress maps to Installing, and
                    // Rebooting triggers the reboot check inside the transform.
                    otaUpdateState.value = result

                    if (result is StartOtaUpdateUseCase.FirmwareUpdateState.Error) {
                        setError(R.drawable.ic_notification_retry, UiText.Resource(R.string.speaker_notification_updateAvailable))
                    }
                }
            }
        }
    }

    fun hideSystemUpdateConfirmationBottomSheet() {
        AppLogger.tree.log("hideSystemUpdateConfirmationBottomSheet")

        viewModelScope.launch(dispatchersProvider.io) {
            systemUpdateSheetState.value = null
        }
    }

    /**
     * Each call replaces any earlier banner, because the state flow holds only the latest
     * SharedNotificationBanner.
     */
    private fun setError(@DrawableRes bannerIcon: Int, bannerTitle: UiText) {
        AppLogger.tree.log("setError: ${"bannerIcon" to bannerIcon}\n${"bannerTitle" to bannerTitle}")

        errorBanner.value = SharedNotificationBanner(bannerIcon = bannerIcon, bannerTitle = bannerTitle)
    }

    private val SavedStateHandle.lastRetrievedOta: DrateRoOta?
        get() = get<String>("lastRetrievedOta")?.let { Gson().fromJson(it, DrateRoOta::class.java) }

    companion object
}
