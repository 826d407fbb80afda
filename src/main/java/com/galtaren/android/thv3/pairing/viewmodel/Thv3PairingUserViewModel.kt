/*
 * Runs the user step of pairing a watch by its BLE address and shows the outcome to the screens as
 * LiveData and a StateFlow. Each entry point sets loading and starts one Rx or coroutine job.
 * Loading is cleared when that job delivers a result or fails, and every failure goes to errors.
 * publishStep is the only writer of steps, so step and stepViews move together. checkBackup fills
 * backupLiveData, from which backupPresent and the disconnect signal derive.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.viewmodel.ValueViewModel
import com.galtaren.android.arch.domain.extension.asOptional
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Backup
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import backup2.ThvBackupClearUseCase
import backup2.ThvBackupObserveUseCase
import thv3.usecase.PairDeviceUseCase
import thv3.usecase.PairingStepStream
import thv3.usecase.PairingStepUseCase
import pairing.ui.PairingStepView
import pairing.ui.PairingViewState
import pairing.toStepView
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import vq.OptionalMessageSecurityException
import vq.PlainSecurityException
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

class Thv3PairingUserViewModel(
    private val thv3ProcessUserPairing: PairingStepUseCase,
    private val thv3ReprocessUserPairing: PairingStepStream,
    private val thv3ProcessFinishUserPairing: PairDeviceUseCase,
    private val thv3GetBackupUseCase: ThvBackupObserveUseCase,
    private val thv3UpdateBackupCertificate: ThvBackupClearUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : ValueViewModel<PairingViewState>() {

    override val currentValue: PairingViewState
        get() = viewState

    private val viewState = PairingViewState(
        loading = false,
    )

    override val errors: MutableLiveData<Throwable> = SingleLiveEvent()

    /**
     * Written only through publishStep; it holds no value until the first step is posted.
     */
    private val stepLiveData = MutableLiveData<Thv3UserPairingStep>()

    /**
     * Starts on the initial step's view so collectors have a value before any step arrives, unlike
     * stepLiveData.
     */
    private val stepView = MutableStateFlow(
        value = Thv3UserPairingStep.Thv3UserPairingInitialStep.toStepView()
    )

    /**
     * Empty until checkBackup posts; after that it holds Optional.empty() when no backup exists.
     */
    private val backupLiveData = MutableLiveData<Optional<Thv3Backup>>()

    val step: LiveData<Thv3UserPairingStep>
        get() = stepLiveData

    val stepViews: StateFlow<PairingStepView>
        get() = stepView

    val backupPresent: LiveData<Boolean> = backupLiveData.map { backup -> backup.isPresent }

    val errorsLiveData: LiveData<Throwable>
        get() = errors

    private fun publishStep(step: Thv3UserPairingStep) {
        // postValue hands the step to the main thread later, while the StateFlow below changes at
        // once, so stepViews can briefly be ahead of step.
        stepLiveData.postValue(step)
        stepView.value = step.toStepView()
    }

    fun currentBackup(): Thv3Backup {
        // Valid only after checkBackup has posted a present backup: before any post the !! throws,
        // and on an empty Optional get() throws.
        return backupLiveData.value!!.get()
    }

    fun restartProcess(device: Thv3Device) {
        // Published before the stream is subscribed, so the screen leaves its previous step while
        // loading.
        publishStep(step = Thv3UserPairingStep.RetrieveSerialNumber)
        update(mutableValue) { loading = true }

        // Each emitted step is published and clears loading; completion does nothing, so loading
        // is cleared only by a step or an error.
        thv3ReprocessUserPairing.observePairingStep(device.bleAddress).subscribeBy(
            onError = { error ->
                AppLogger.log("restartProcess error $error")
                if (error is OptionalMessageSecurityException) {
                    // Security errors pass through unchanged; any other error is wrapped in
                    // PlainSecurityException with its message, or an empty one when the message is
                    // null.
                    errors.postValue(error)
                } else {
                    // default to security
                    errors.postValue(PlainSecurityException(error.message.orEmpty()))
                }
                update(mutableValue) { loading = false }
            },
            onComplete = {},
            onNext = { step: Thv3UserPairingStep ->
                publishStep(step = step)
                update(mutableValue) { loading = false }
            }
        ).addTo(compositeDisposable)
    }

    fun startProcess(device: Thv3Device) {
        update(mutableValue) { loading = true }

        // Params carry only the BLE address; the last callback receives each step and handles it
        // as restartProcess does.
        thv3ProcessUserPairing.subscribe(
            PairingStepUseCase.Params(device.bleAddress),
            { error ->
                AppLogger.log("startProcess error $error")
                if (error is OptionalMessageSecurityException) {
                    errors.postValue(error)
                } else {
                    errors.postValue(error)
                }
                update(mutableValue) { loading = false }
            },
            {},
            { step: Thv3UserPairingStep ->
                publishStep(step = step)
                update(mutableValue) { loading = false }
            }
        ).addTo(compositeDisposable)
    }

    fun checkBackup() {
        AppLogger.log("checkBackup")
        update(mutableValue) { loading = true }

        // Called before the read is launched, on the calling thread.
        thv3UpdateBackupCertificate.clearBackup()

        // Retrieve backup
        viewModelScope.launch(dispatchersProvider.io) {
            // A failure while reading the backup is reported through errors and ends the
            // check without posting a backup.
            val backupFromBo = runCatching {
                // blockingGet waits on the Rx source, which is why this block runs on the io
                // dispatcher and not the main thread.
                thv3GetBackupUseCase.observeBackup().blockingGet().getOrNull()
            }.getOrElse { error ->
                AppLogger.log("checkBackup error $error")
                errors.postValue(error)
                update(mutableValue) { loading = false }
                // Leaves backupLiveData as it was, so backupPresent keeps its previous value.
                return@launch
            }
            AppLogger.log("checkBackup ${"backupFromBo" to backupFromBo}")
            // A null result becomes Optional.empty(), so backupPresent
            // reports false instead of staying without a value.
            backupLiveData.postValue(backupFromBo?.asOptional ?: Optional.empty())
            update(mutableValue) { loading = false }
        }
    }

    fun skipProcess(device: Thv3Device) {
        update(mutableValue) { loading = true }

        // Sends the address and serial number; no step is published while this runs, and only
        // completion moves the flow to LAST_STEP.
        thv3ProcessFinishUserPairing.subscribe(
            PairDeviceUseCase.Params(
                device.bleAddress,
                device.serialNumber
            ),
            { error ->
                AppLogger.log("skipProcess error $error")
                // A failure leaves the current step in place; only loading is reset.
                errors.postValue(error)
                update(mutableValue) { loading = false }
            },
            {
                publishStep(step = Thv3UserPairingStep.LAST_STEP)
                update(mutableValue) { loading = false }
            }
        ).addTo(compositeDisposable)
    }

    // The names under which the pairing screens reach this view model.

    /** The user step starts: the user pairing from its first step. */
    fun initUser(device: Thv3Device) = startProcess(device)

    /** The certificate chain is on the watch: the user's backup decides the next screen. */
    fun sendCertChain() = checkBackup()

    /** The setup is saved in the app: the watch is told that the pairing succeeded. */
    fun setDevice(device: Thv3Device) = skipProcess(device)

    /**
     * Same call as setDevice: sending the device and saving a backup both finish pairing through
     * skipProcess.
     */
    fun sendDevice(device: Thv3Device) = skipProcess(device)

    fun saveBackup(device: Thv3Device) = skipProcess(device)

    /** True once a backup is found, which opens the backup step; without one the watch is set up as new. */
    private val backupFound = MediatorLiveData<Boolean>().apply { addSource(backupPresent) { if (it) value = true } }

    /**
     * backupFound only ever receives true, so it has no value when no backup is found and stays
     * true afterwards; it must be declared below backupPresent, which it reads during
     * construction.
     */
    fun getDisconnectRequestedLiveData(): LiveData<Boolean> = backupFound

    /**
     * Returns the same StateFlow as stepViews, despite the LiveData in the name.
     */
    fun getStepLiveData(): StateFlow<PairingStepView> = stepViews

    /**
     * Both this and userPairingStep return step, the LiveData fed by publishStep.
     */
    val pairingStep: LiveData<Thv3UserPairingStep> get() = step

    val userPairingStep: LiveData<Thv3UserPairingStep> get() = step

    val userState: LiveData<PairingViewState> get() = value

    /**
     * Every read goes through currentBackup and has the same preconditions.
     */
    val backup: Thv3Backup get() = currentBackup()
}
