/*
 * Runs device pairing and the privacy-policy check for a screen, exposing the result as one
 * PairingState. connect stores the address, association flag, system intent request and connected
 * device in separate LiveData, then runs the connect use case on the IO dispatcher. The mediator
 * recomputes the state only when connectedLiveData or errorLiveData changes, so every other write
 * must be followed by one of those two. The policy flow is set to true when a check starts and
 * back to false whenever a refresh sees a non-null error.
 */
package com.galtaren.torrorix.pairing

import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.lifecycle.ManualLifecycleOwner
import app.viewmodel.DisposableViewModel
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3Device
import errors.IntentSenderRequiredException
import io.reactivex.rxkotlin.addTo
import epv3.usecase.Epv3ConnectDeviceUseCase
import event.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase
import privacypolicy.usecase.UpdatePrivacyPolicyUseCase
import logging.AppLogger

class Epv3PairingViewModel(
    private val epv3ConnectDeviceUseCase: Epv3ConnectDeviceUseCase,
    private val shouldDisplayPrivacyPolicy: IsPrivacyPolicyAcceptedUseCase,
    private val updateDevicePrivacyPolicyAcceptation: UpdatePrivacyPolicyUseCase,
    private val dispatcher: IDispatchersProvider
) : DisposableViewModel() {

    private val deviceAddressLiveData =
        MutableLiveData<String>()
    private val intentSenderLiveData =
        MutableLiveData<IntentSenderRequest>()
    private val associatedLiveData =
        MutableLiveData<Boolean>()
    private val deviceLiveData = MutableLiveData<Epv3Device>()
    private val connectedLiveData = MutableLiveData<Unit>()
    /**
     * Public and mutable. Each new value, including a reset to null, triggers a state refresh.
     */
    val errorLiveData = MutableLiveData<Throwable?>(null)
    /**
     * SingleLiveEvent carries one-shot results, so a policy answer for a device is not replayed as
     * a new result.
     */
    private val privacyPolicyResultLiveData =
        SingleLiveEvent<Pair<Device, Boolean>>()

    private val mutablePolicyFlow = MutableStateFlow(false)
    private val policyStateFlow = MutableStateFlow(false)
    private val shouldDisplayPolicy: StateFlow<Boolean> = policyStateFlow

    fun getPrivacyPolicyResult(): LiveData<Pair<Device, Boolean>> = privacyPolicyResultLiveData

    /**
     * The mutable flow itself is returned, so callers can both read and emit the
     * policy-in-progress flag.
     */
    fun getPolicyFlow(): MutableStateFlow<Boolean> = mutablePolicyFlow

    /**
     * Each non-idle state carries the address and the error current at refresh time, so the UI can
     * show an error next to the state.
     */
    sealed interface PairingState

    data object Idle : PairingState

    data class Associating(
        val deviceAddress: String,
        val intentSenderRequest: IntentSenderRequest,
        val error: Throwable?
    ) : PairingState

    data class Connecting(val deviceAddress: String, val error: Throwable?) : PairingState

    data class Connected(
        val deviceAddress: String,
        val device: Epv3Device,
        val error: Throwable?
    ) : PairingState

    /**
     * Starts as Idle. Only these two sources lead to recomputation, so a change to the address,
     * device, intent or association LiveData shows up only after a later post to one of them.
     */
    val stateLiveData: LiveData<PairingState> =
        MediatorLiveData<PairingState>().apply {
            value = Idle
            addSource(connectedLiveData) { refreshState("notifyState $it") }
            addSource(errorLiveData) { refreshState("error $it") }
        }

    // Derives the pairing state from the current address, device, intent and association values.
    private fun MediatorLiveData<PairingState>.refreshState(
        source: String
    ) {
        val deviceAddress = deviceAddressLiveData.value
        val device = deviceLiveData.value
        val intentSenderRequest = intentSenderLiveData.value
        val associated = associatedLiveData.value == true
        // Any pending error, even one from the privacy-policy use cases, clears the
        // policy-in-progress flag.
        if (errorLiveData.value != null) {
            viewModelScope.launch(dispatcher.io) {
                getPolicyFlow().emit(false)
            }
        }
        // Branch order gives priority. With an address and a device the state is Connected, even
        // if an intent request is also set. Address "A" with no device, no intent and associated
        // true gives Connecting(A, error). If none of these is set, the state falls back to Idle,
        // which carries no error.
        value = when {
            deviceAddress == null -> Idle
            device != null -> {
                Connected(deviceAddress, device, errorLiveData.value)
            }
            intentSenderRequest != null -> {
                Associating(deviceAddress, intentSenderRequest, errorLiveData.value)
            }
            associated -> {
                Connecting(deviceAddress, errorLiveData.value)
            }
            else -> Idle
        }.also { value ->
            AppLogger.debug("refreshState $source -> ${value.javaClass.simpleName}")
        }
    }

    /**
     * Raises the policy flag first, then asks the use case whether the policy must be shown for
     * currentDevice.model. Failures surface through errorLiveData, and answers arrive through the
     * SingleLiveEvent.
     */
    fun checkShouldDisplayPrivacyPolicy(currentDevice: Device) {
        AppLogger.debug("checkShouldDisplayPrivacyPolicy ${"currentDevice" to currentDevice}")
        viewModelScope.launch(dispatcher.io) {
            getPolicyFlow().emit(true)
        }
        shouldDisplayPrivacyPolicy.subscribe(
            IsPrivacyPolicyAcceptedUseCase.Params(currentDevice.model),
            { error ->
                AppLogger.error("checkShouldDisplayPrivacyPolicy: onError ${"e" to error}")

                errorLiveData.postValue(error)
            },
            { shouldPPBeDisplayed ->
                AppLogger.debug(
                    "checkShouldDisplayPrivacyPolicy: onSuccess ${"shouldPPBeDisplayed" to shouldPPBeDisplayed}"
                )
                privacyPolicyResultLiveData.postValue(
                    currentDevice to shouldPPBeDisplayed
                )
            }
        ).addTo(compositeDisposable)
    }

    fun connect(deviceAddress: String, deviceName: String) {
        AppLogger.debug("setAssociated $deviceAddress")
        // These posts run in call order on the main thread, so connectedLiveData comes last and
        // the mediator reads the new address with the cleared device and intent. That gives
        // Connecting.
        deviceAddressLiveData.postValue(deviceAddress)
        associatedLiveData.postValue(true)
        // Clearing these keeps a device or intent request from an earlier attempt from forcing
        // Connected or Associating.
        deviceLiveData.postValue(null)
        intentSenderLiveData.postValue(null)
        connectedLiveData.postValue(Unit)
        viewModelScope.launch(dispatcher.io) {
            epv3ConnectDeviceUseCase.connectDevice(
                deviceName,
                deviceAddress,
                ManualLifecycleOwner("$deviceAddress/connectEarphones")
            )
                .catch { error ->
                    AppLogger.info("connect error $error")
                    // Both failure branches drop the association flag. A system-intent exception
                    // then yields Associating. Any other error, with no device or intent, yields
                    // Idle plus the error in errorLiveData.
                    associatedLiveData.postValue(false)
                    if (error is IntentSenderRequiredException) {
                        AppLogger.info("associate requires system intent $error")
                        intentSenderLiveData.postValue(error.intentSenderRequest)
                        connectedLiveData.postValue(Unit)
                    } else {
                        AppLogger.info("associate onError $error")
                        errorLiveData.postValue(error)
                    }
                }
                .collect { device ->
                    AppLogger.debug("connect onComplete")
                    associatedLiveData.postValue(false)
                    deviceLiveData.postValue(device)
                    connectedLiveData.postValue(Unit)
                }
        }
    }

    /**
     * Records acceptance for deviceType. Completion changes no state, and only a failure is
     * reported, through errorLiveData.
     */
    fun updatePrivacyPolicyAcceptation(
        deviceType: DeviceType
    ) {
        updateDevicePrivacyPolicyAcceptation.subscribe(
            params = UpdatePrivacyPolicyUseCase.Params(deviceType),
            onError = { error ->
                AppLogger.error("updateDevicePrivacyPolicyAcceptation $error")
                errorLiveData.postValue(error)
            },
            onComplete = {}
        ).addTo(compositeDisposable)
    }
}
