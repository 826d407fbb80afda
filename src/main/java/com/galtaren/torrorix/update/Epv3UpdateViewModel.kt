/*
 * Drives a firmware update screen by merging five pieces of mutable state into one UpdateStatus
 * stream. Callers feed that state: the two fetch methods load the device's current version and the
 * latest version on the IO dispatcher, updateBatteryStatus sets the charge flag,
 * onUpdateServiceStateChanged records the update service's state, and observeUpgradeState copies
 * upgrade progress for the matching device. stateEvent recomputes the status whenever any of them
 * changes. One of the fetch methods must run before onUpdateServiceStateChanged receives COMPLETE,
 * because that call reuses the device address they store.
 */
package com.galtaren.torrorix.update

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.extension.flowDebugImpl as flowDebug
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.epv3Data.model.update.Epv3UpdateServiceState
import com.galtaren.epv3Data.model.update.Epv3UpdateState
import com.galtaren.torrorix.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import epv3shared.Epv3BaseViewModel as BaseViewModel
import torrorix.shared.Epv3SharedSingleton as SharedSingleton
import timber.log.Timber
import app.swipe.UiText
import epv3.usecase.Epv3ConnectedDeviceUpdateFirmwareVersionUseCase
import epv3.usecase.Epv3GetLatestFirmwareUseCase
import kotlin.math.roundToInt

class Epv3UpdateViewModel(
    savedStateHandle: SavedStateHandle,

    private val epv3ConnectedDeviceUpdateFirmwareVersionUseCase: Epv3ConnectedDeviceUpdateFirmwareVersionUseCase,
    private val epv3GetLatestFirmwareUseCase: Epv3GetLatestFirmwareUseCase,
    private val sharedSingleton: SharedSingleton,
    private val dispatchersProvider: IDispatchersProvider,
) : BaseViewModel(savedStateHandle) {
    companion object

    /**
     * Set while either version is still unknown, so the first status computed after both arrive is
     * held back by one second.
     */
    private var isRetryPending = false

    /**
     * Starts true, so the battery warning is not shown until updateBatteryStatus reports a low
     * level.
     */
    private val batteryEnoughCharged = MutableStateFlow(true)

    private val currentFirmwareVersion: MutableStateFlow<String?> = MutableStateFlow(null)
    private val latestFirmware: MutableStateFlow<Epv3Firmware?> = MutableStateFlow(null)

    private val updateServiceState = MutableStateFlow(Epv3UpdateServiceState.DISCONNECTED)
    /**
     * Written by both fetch methods and read only when the service reaches COMPLETE; reading it
     * before either fetch has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _deviceAddress: String

    private val updateState: MutableStateFlow<Epv3UpdateState> = MutableStateFlow(
        Epv3UpdateState.Default
    )
    /**
     * Parts may be split by "," or "."; each must parse as an Int, or NumberFormatException is
     * thrown and fails the stateEvent flow. As many parts as the longer version has are compared,
     * and a part missing from either version counts as 0. For example, "1,2.3" vs "1.2.1" returns
     * true at the third part.
     */
    private fun isVersionAtLeast(currentVersion: String, otherVersion: String): Boolean {
        val currentParts = currentVersion.replace(",", ".").split(".").map { it.toInt() }
        val otherParts = otherVersion.replace(",", ".").split(".").map { it.toInt() }

        // Compare each part
        for (idx in 0 until maxOf(currentParts.size, otherParts.size)) {
            val newVal = (otherParts.getOrNull(idx) ?: 0)
            val curVal = (currentParts.getOrNull(idx) ?: 0)
            if (curVal > newVal) {
                return true
            } else if (curVal < newVal) {
                return false
            }
        }
        // If we get here, every part of the current version matches the other version
        return true
    }

    /**
     * combine emits once all five StateFlows have a value, which is immediate, and again on each
     * change of any of them. The checks run in a fixed order: unknown versions, already up to
     * date, low battery, service state, then the upgrade stage.
     */
    val stateEvent:Flow<UpdateStatus> = combine(
        currentFirmwareVersion,
        latestFirmware,
        updateServiceState,
        updateState,
        batteryEnoughCharged
    ) {
        currentFirmwareVersion: String?,
        latestFirmwareVersion: Epv3Firmware?,
        updateServiceState: Epv3UpdateServiceState,
        updateState: Epv3UpdateState,
        batteryIsEnoughCharged: Boolean ->
        Timber.d(
            "stateEvent: " + ("currentFirmwareVersion" to currentFirmwareVersion) + "\n" +
                ("latestFirmwareVersion" to latestFirmwareVersion) + "\n" +
                ("updateServiceState" to updateServiceState) + "\n" +
                ("updateState" to updateState) + "\n" +
                ("batteryIsEnoughCharged" to batteryIsEnoughCharged)
        )
        // A failed fetch stores null, so a failure keeps the screen in Searching rather than
        // showing an error.
        if (currentFirmwareVersion == null || latestFirmwareVersion == null) {
            isRetryPending = true
            return@combine UpdateStatus.Searching(currentFirmwareVersion)
        }
        if (isRetryPending){
            delay(1000)
        }
        isRetryPending = false

        // This is checked before the battery, so an up-to-date device never shows the low-battery
        // state.
        if (isVersionAtLeast(currentFirmwareVersion, latestFirmwareVersion.newVersion)) {
            UpdateStatus.UpToDate(currentFirmwareVersion)
        } else {
            if (!batteryIsEnoughCharged) {
                UpdateStatus.BatteryNotEnoughCharged(currentFirmwareVersion, latestFirmwareVersion,
                    UiText.Arguments(R.string.battery_not_enough_charged, listOf("60")))
            } else {
                // COMPLETE is reported as up to date even while the stored current version is
                // still the old one; onUpdateServiceStateChanged starts a re-read of that version
                // at the same moment.
                if (updateServiceState == Epv3UpdateServiceState.COMPLETE) {
                    UpdateStatus.UpToDate(currentFirmwareVersion)
                } else if (updateState is Epv3UpdateState.Upgrade && updateState.progress == 100) {
                    UpdateStatus.Restarting
                } else if (updateServiceState == Epv3UpdateServiceState.DISCONNECTED) {
                    UpdateStatus.WaitingForUserInteraction(
                        currentFirmwareVersion,
                        latestFirmwareVersion
                    )
                } else {
                    Timber.d("" + ("updateState" to updateState))
                    when (updateState) {
                        is Epv3UpdateState.Default -> UpdateStatus.WaitingForUserInteraction(
                            currentFirmwareVersion,
                            latestFirmwareVersion
                        )

                        is Epv3UpdateState.Download -> UpdateStatus.Downloading("${(updateState.progress * 0.33).roundToInt()}%")
                        is Epv3UpdateState.CheckFile -> UpdateStatus.TransferringFiles("${updateState.progress}%")
                        is Epv3UpdateState.Upgrade -> UpdateStatus.Installing("${(updateState.progress * 0.33 + 33).roundToInt()}%")
                    }
                }
            }
        }
    }.flowDebug(
        Epv3UpdateViewModel::stateEvent.name
    )

    fun onUpdateServiceStateChanged(newState: Epv3UpdateServiceState) {
        Timber.d("updateServiceState = $newState")

        // COMPLETE is sticky, so every later service state is ignored for the rest of this view
        // model's life.
        if (updateServiceState.value == Epv3UpdateServiceState.COMPLETE) {
            // RETURN, Because we have already completed the update
            return
        }
        updateServiceState.value = newState

        if (newState == Epv3UpdateServiceState.COMPLETE) {
            // The version is re-read so that the next status compares the device's new version
            // against the latest one.
            fetchCurrentFirmwareVersion(deviceAddress = _deviceAddress)
        }
    }

    fun fetchCurrentFirmwareVersion(deviceAddress: String) {
        _deviceAddress = deviceAddress
        // Any exception from the use case is caught and stored as null, which sends stateEvent
        // back to Searching.
        viewModelScope.launch(dispatchersProvider.io) {
            val response = try {
                val currentFirmwareVersion =
                    epv3ConnectedDeviceUpdateFirmwareVersionUseCase.updateLocalFirmwareVersionOfConnectedDevice(
                        deviceAddress,
                        sharedViewModel.lifecycleOwner
                    )
                Timber.d(
                    "getEpv3CurrentFirmwareVersion onSuccess firmware updated to " +
                        ("currentFirmwareVersion" to currentFirmwareVersion)
                )
                Result.success(currentFirmwareVersion)
            } catch (exception: Throwable) {
                Timber.e("getEpv3CurrentFirmwareVersion onError " + ("error" to exception))
                Result.failure(exception)
            }
            // Each call overwrites the previous value, so calling it again after a failure acts as
            // a retry.
            currentFirmwareVersion.value = response.getOrNull()
        }
    }

    fun fetchLatestFirmware(deviceAddress: String) {
        _deviceAddress = deviceAddress
        Timber.d("getEpv3LatestFirmware")
        // Like fetchCurrentFirmwareVersion, any error becomes null, and stateEvent keeps showing
        // Searching until a later call succeeds.
        viewModelScope.launch(dispatchersProvider.io) {
            val response = try {
                val firmware = epv3GetLatestFirmwareUseCase.getLatestFirmwareFromServer(deviceAddress)
                Timber.d("getEpv3LatestFirmware onSuccess $firmware")
                Result.success(firmware)
            } catch (e: Throwable) {
                Timber.d("getEpv3LatestFirmware onError $e")
                Result.failure(e)
            }
            latestFirmware.value = response.getOrNull()
        }
    }

    fun updateBatteryStatus(leftBatteryLevel: Int?, rightBatteryLevel: Int?) {
        // Both sides must be known and each must be at least 60. For example, levels 60 and 59
        // give false, and a null level on either side also gives false.
        batteryEnoughCharged.value = leftBatteryLevel != null && leftBatteryLevel >= 60 &&
                rightBatteryLevel != null && rightBatteryLevel >= 60
    }

    fun observeUpgradeState() {
        // Each call launches another collector, so this is meant to be called only once per view
        // model.
        viewModelScope.launch(dispatchersProvider.io) {
            sharedSingleton.upgradeStates()
                .collect { pair ->
                    if (pair == null) return@collect
                    val address = pair.first

                    // Check if it's the correct device, so we don't react to another device
                    if (address != sharedViewModel.device.bleAddress) return@collect

                    val updateInfo = pair.second
                    updateState.value = updateInfo
                }
        }
    }
}
