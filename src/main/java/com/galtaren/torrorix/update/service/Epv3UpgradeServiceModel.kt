/*
 * Runs a device firmware upgrade and tracks its progress as LiveData. startUpgrade stores the
 * target address and version, then collects the remote-file update flow on the IO dispatcher and
 * republishes each state it emits. When a success state arrives, handleUpgradeState writes the new
 * version to the local record. In parallel, modelState derives Idle or UpdateStarted from the
 * stored address and version. abortUpgrade reports its outcome through abortInProgress, and all
 * background writes use postValue, so observers see them on the main thread.
 */
package com.galtaren.torrorix.update.service

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.update.Epv3UpdateState
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import epv3.usecase.Epv3AbortUpgradeUseCase as AbortUpgradeUseCase
import epv3.usecase.Epv3UpdateFromRemoteFileUseCase
import epv3.usecase.UpdateFirmwareVersionUseCase

class Epv3UpgradeServiceModel(
    private val epv3UpdateFromRemoteFileUseCase: Epv3UpdateFromRemoteFileUseCase,
    private val epv3AbortUpgradeUseCase: AbortUpgradeUseCase,
    private val epv3UpdateLocalFirmwareVersionUseCase: UpdateFirmwareVersionUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {

    companion object

    private val disposables = CompositeDisposable()
    private var deviceAddress = MutableLiveData<String>()
    private var newFirmwareVersion = MutableLiveData<String>()
    private val upgradeInProgress = MutableLiveData<Boolean>()
    private val abortInProgress = MutableLiveData<Boolean>()
    private val upgradeState = MutableLiveData<Epv3UpdateState>()

    /**
     * Holds UpdateStarted only while both address and version are non-null; empty strings still
     * count as set here, unlike the check in handleUpgradeState.
     */
    private val modelState = MediatorLiveData<UpgradeState>()

    /**
     * Starts as Idle, and a change to either source recomputes the state from both values, so the
     * order in which address and version arrive does not matter.
     */
    init {
        modelState.value = Idle
        modelState.addSource(deviceAddress) {
            refreshState(modelState, "deviceAddressToUpdate $it")
        }
        modelState.addSource(newFirmwareVersion) {
            refreshState(modelState, "newFirmwareVersionToUpdate $it")
        }
    }

    fun getAbortInProgress(): LiveData<Boolean> {
        return abortInProgress
    }

    fun getUpgradeState(): LiveData<Epv3UpdateState> {
        return upgradeState
    }

    fun getUpgradeInProgress(): LiveData<Boolean> {
        return upgradeInProgress
    }

    /**
     * Reads address and version as they stand when the state arrives; any state other than
     * UpgradeSuccess is ignored.
     */
    private fun handleUpgradeState(state: Epv3UpdateState) {
        val deviceAddress = this.deviceAddress.value
        val newFirmwareVersion = this.newFirmwareVersion.value
        if (state is Epv3UpdateState.Upgrade.UpgradeSuccess) {
            // An empty or missing address or version skips the local record and is only logged,
            // as updateFirmwareVersion's own failures are; a throw here would crash the app.
            if (deviceAddress.isNullOrEmpty()) {
                AppLogger.error("updateFirmwareVersion: unknown device address")
                return
            }
            if (newFirmwareVersion.isNullOrEmpty()) {
                AppLogger.error("updateFirmwareVersion: unknown new firmware version")
                return
            }
            updateFirmwareVersion(deviceAddress, newFirmwareVersion)
        }
    }

    /**
     * Takes the mediator as a parameter but logs the previous state from the property; both are
     * the same object. Example: address "A" with a null version gives Idle, and once the version
     * becomes "2.1" it gives UpdateStarted("A", "2.1").
     */
    private fun refreshState(modelState: MediatorLiveData<UpgradeState>, reason: String) {
        val deviceAddress = deviceAddress.value
        val newFirmwareVersion = newFirmwareVersion.value

        val newState = if (deviceAddress != null && newFirmwareVersion != null) {
            UpdateStarted(deviceAddress, newFirmwareVersion)
        } else {
            Idle
        }

        AppLogger.info(
            "Epv3UpgradeServiceModel",
            "refreshState " +
                    "$reason: " +
                    "${this.modelState.value?.javaClass?.simpleName} -> " + newState.javaClass.simpleName,
        )

        modelState.value = newState
    }

    interface UpgradeState

    data object Idle : UpgradeState

    data class UpdateStarted(
        val deviceAddressToUpdate: String,
        val newFirmwareVersionToUpdate: String
    ) : UpgradeState

    /**
     * Launches in a new scope that nothing keeps or cancels, so the write is fire-and-forget, and
     * a failure is only logged.
     */
    private fun updateFirmwareVersion(deviceAddress: String, newFirmwareVersion: String) {
        CoroutineScope(dispatchersProvider.io).launch {
            try {
                epv3UpdateLocalFirmwareVersionUseCase.updateLocalFirmwareVersion(deviceAddress, newFirmwareVersion)
            } catch (error: Throwable) {
                AppLogger.error(
                    "updateFirmwareVersion onError " +
                            ("error" to error),
                )
            }
        }
    }

    /**
     * abortInProgress becomes true only if abort() returns normally and false if it throws;
     * nothing here resets it afterwards.
     */
    fun abortUpgrade() {
        CoroutineScope(dispatchersProvider.io).launch {
            try {
                epv3AbortUpgradeUseCase.abort()
                abortInProgress.postValue(true)
            } catch (error: Throwable) {
                AppLogger.error(
                    "abortUpgrade onError " +
                            ("error" to error),
                )
                abortInProgress.postValue(false)
            }
        }
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Uses setValue, so it must be called on the main thread, and observers of upgradeState then
     * receive null.
     */
    fun resetUpgradeState() {
        upgradeState.value = null
    }

    /**
     * The address and version are posted rather than set, so the mediator and handleUpgradeState
     * see them only once the main thread has processed the posts.
     */
    fun startUpgrade(deviceAddress: String, newFirmwareVersion: String, binUrl: String, crc32: String, lifecycleOwner: LifecycleOwner) {
        this.deviceAddress.postValue(deviceAddress)
        this.newFirmwareVersion.postValue(newFirmwareVersion)

        // Each emission marks the upgrade as in progress and republishes its state; the flow's end,
        // failed or not, clears the in-progress flag and leaves the last state in place.
        CoroutineScope(dispatchersProvider.io).launch {
            epv3UpdateFromRemoteFileUseCase.updateFromRemoteFile(binUrl, crc32, lifecycleOwner)
                .catch {
                    upgradeInProgress.postValue(false)
                }
                .collect {
                    upgradeInProgress.postValue(true)
                    upgradeState.postValue(it)

                    handleUpgradeState(it)
                }
            upgradeInProgress.postValue(false)
        }
    }
}
