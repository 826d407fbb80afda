/*
 * Connects devices from several families picked on a pairing list, checks per device model whether
 * a privacy policy must be shown, and reports results to the UI. Connections run as coroutines in
 * viewModelScope on the io dispatcher, and Rx-style use cases are tied to compositeDisposable.
 * Results go out through LiveData, most of them SingleLiveEvent instances, plus two StateFlows.
 * One StateFlow holds a loading flag, and the other holds the current error banner, which
 * showError sets. The last connected speaker is kept in connectedDrateRo, which the UI can read or
 * overwrite.
 */
package com.galtaren.android.pairing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.lifecycle.ManualLifecycleOwner
import app.style.card.SharedNotificationBanner
import app.swipe.UiText
import app.viewmodel.DisposableViewModel
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import io.reactivex.rxkotlin.addTo
import event.SingleLiveEvent
import epv3.usecase.Epv3ConnectDeviceUseCase
import dratero.P15SpeakerConnectAndBondViaBluetoothUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import locale.usecase.LocaleStateUseCase
import logging.AppLogger
import ixtalix.DradeFenConnectDeviceUseCase
import privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase
import privacypolicy.usecase.PrivacyPolicyUseCase
import privacypolicy.usecase.UpdatePrivacyPolicyUseCase

class PairingListViewModel(
    private val epv3ConnectDeviceUseCase: Epv3ConnectDeviceUseCase,
    private val p15SpeakerConnectAndBondViaBluetoothUseCase: P15SpeakerConnectAndBondViaBluetoothUseCase,
    private val disconnectAllDevices: PrivacyPolicyUseCase,
    private val shouldDisplayPrivacyPolicy: IsPrivacyPolicyAcceptedUseCase,
    private val updateDevicePrivacyPolicyAcceptation: UpdatePrivacyPolicyUseCase,
    private val isLocaleChinese: LocaleStateUseCase,
    private val dradeFenConnectDeviceUseCase: DradeFenConnectDeviceUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {
    /**
     * Holds the most recent speaker, set either by setConnectedDrateRo or by a successful
     * connectSpeakerViaBLE; null means none is held.
     */
    private var connectedDrateRo: DrateRoDevice? = null

    private val privacyPolicyDisplayedLiveData: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()
    fun getPrivacyPolicyDisplayedLiveData(): LiveData<Boolean> = privacyPolicyDisplayedLiveData

    private val connectedSpeakerLiveData: MutableLiveData<DrateRoDevice> = SingleLiveEvent<DrateRoDevice>()
    private val selectedDrateRoLiveData: MutableLiveData<DrateRoDevice> = SingleLiveEvent<DrateRoDevice>()

    /**
     * Unlike the neighbouring fields, this is a plain MutableLiveData, so it keeps the last
     * device/flag pair and hands it to any observer that subscribes later.
     */
    private val privacyPolicyResultLiveData = MutableLiveData<Pair<Device, Boolean>>()
    private val privacyAcceptedLiveData: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()

    private val epv3DeviceLiveData: MutableLiveData<Epv3Device> = SingleLiveEvent<Epv3Device>()

    private val thv3DeviceLiveData: MutableLiveData<Pair<Thv3Device, Boolean>> = SingleLiveEvent<Pair<Thv3Device, Boolean>>()

    private val dradeFenLiveData: MutableLiveData<DradeFenDevice> = SingleLiveEvent<DradeFenDevice>()

    /**
     * Null means no banner; only showError sets it, and nothing in this class clears it.
     */
    private val bannerState = MutableStateFlow<SharedNotificationBanner?>(null)

    fun getPrivacyAcceptedLiveData(): LiveData<Boolean> = privacyAcceptedLiveData
    fun getPrivacyPolicyResultLiveData(): LiveData<Pair<Device, Boolean>> =
        privacyPolicyResultLiveData

    fun getEpv3DeviceLiveData(): LiveData<Epv3Device> = epv3DeviceLiveData
    fun getDradeFenLiveData(): LiveData<DradeFenDevice> = dradeFenLiveData
    fun getThv3DeviceLiveData(): LiveData<Pair<Thv3Device, Boolean>> = thv3DeviceLiveData

    /**
     * Returns the mutable flow itself, so callers can write to it, whereas loadingState is exposed
     * read-only.
     */
    fun getBannerState() = bannerState
    fun getSelectedDrateRoLiveData(): LiveData<DrateRoDevice> =
        selectedDrateRoLiveData

    private val loadingState = MutableStateFlow(false)
    fun getLoadingState(): StateFlow<Boolean> = loadingState

    fun setConnectedDrateRo(device: DrateRoDevice?) {
        connectedDrateRo = device
    }

    fun updatePrivacyPolicy(deviceType: DeviceType) {
        // The first lambda handles errors with the generic banner; the completion lambda is empty,
        // so success produces no event.
        updateDevicePrivacyPolicyAcceptation.subscribe(
            UpdatePrivacyPolicyUseCase.Params(deviceType), {
                showError(
                    bannerTitle = UiText.Resource(R.string.error_generic_message)
                )
            }, {}
        ).addTo(compositeDisposable)
    }

    fun onThv3DeviceSelected(device: Thv3Device) {
        // On success the device is posted together with the locale flag, so the observer gets both
        // in one event.
        isLocaleChinese.subscribe(onError = { e ->
            AppLogger.e("onThv3DeviceSelected onError $e")
            showError(bannerTitle = UiText.Resource(R.string.error_generic_message))
            loadingState.value = false
        }, onSuccess = { isChinese ->
            thv3DeviceLiveData.postValue(device to isChinese)
        }).addTo(compositeDisposable)
    }

    fun checkShouldDisplayPrivacyPolicy(device: Device) {

        AppLogger.d("checkShouldDisplayPrivacyPolicy ${"device" to device}")
        // The use case is queried with device.model only, and its Boolean result is posted as the
        // second element of a pair whose first element is the original device.
        shouldDisplayPrivacyPolicy.subscribe(
            IsPrivacyPolicyAcceptedUseCase.Params(
                device.model
            ), { e ->
                AppLogger.d("checkShouldDisplayPrivacyPolicy: onError ${"e" to e}")
                showError(
                    bannerTitle = UiText.Resource(R.string.error_generic_message)
                )
            }, { shouldPPBeDisplayed ->
                AppLogger.d("checkShouldDisplayPrivacyPolicy: onSuccess ${"shouldPPBeDisplayed" to shouldPPBeDisplayed}")
                privacyPolicyResultLiveData.postValue(Pair(device, shouldPPBeDisplayed))
            }).addTo(compositeDisposable)
    }

    fun connectEarphones(address: String, deviceName: String) {
        // Ignores a second call while a connection is running. For example, on a double tap the
        // first call sets the flag to true and the second returns here. No other connect method
        // checks the flag.
        if (loadingState.value) return
        loadingState.value = true

        viewModelScope.launch(dispatchersProvider.io) {
            // The lifecycle owner is labelled with the address plus a suffix, e.g.
            // "AA:BB/connectEarphones" for address "AA:BB".
            epv3ConnectDeviceUseCase.connectDevice(
                deviceName = deviceName,
                deviceAddress = address,
                ManualLifecycleOwner("$address/connectEarphones")
            ).catch { throwable ->
                loadingState.value = false
                showError(bannerTitle = UiText.Resource(R.string.common_pairing_error))
            }.collect { device ->
                epv3DeviceLiveData.postValue(device)
                // Each emitted device is posted and clears the flag, so the first emission ends
                // the loading state.
                loadingState.value = false
            }
        }
    }

    fun connectDradeFen(device: DradeFenDevice) {
        AppLogger.d("connectDradeFen ${"device" to device}")
        // Set without the guard used in connectEarphones, so overlapping calls are not blocked.
        loadingState.value = true

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                // Error is a type matched with "is" and can carry data, while Success is matched
                // as a single object.
                when (val result = dradeFenConnectDeviceUseCase.connectDradeFenDevice(device)) {
                    is DradeFenConnectDeviceUseCase.ConnectResult.Error -> {
                        AppLogger.e("connectDradeFen onError ${"result" to result}")
                        loadingState.value = false
                        // Returning showError's Unit from the launch block ends the coroutine on
                        // this branch.
                        return@launch showError(bannerTitle = UiText.Resource(R.string.common_pairing_error))
                    }

                    DradeFenConnectDeviceUseCase.ConnectResult.Success -> {
                        AppLogger.d("connectDradeFen onSuccess ${"device" to device}")
                        dradeFenLiveData.postValue(device)
                        loadingState.value = false
                    }
                }

            } catch(e: Throwable) {
                // Covers exceptions thrown by the use case itself, as opposed to an Error result,
                // and gives them the same banner and flag reset.
                AppLogger.e("connectDradeFen onError ${"error" to e}")
                loadingState.value = false
                showError(bannerTitle = UiText.Resource(R.string.common_pairing_error))
            }
        }
    }

    fun connectSpeakerViaBLE(drateRoDevice: DrateRoDevice) {
        AppLogger.d("connectSpeakerViaBLE: ${"drateRoDevice" to drateRoDevice}")
        // As with connectDradeFen, the flag is set unconditionally.
        loadingState.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            p15SpeakerConnectAndBondViaBluetoothUseCase.connectViaBluetooth(drateRoDevice, true)
                .catch {
                    // Errors show the pairing banner and reset the flag, but connectedDrateRo
                    // keeps whatever it held before.
                    AppLogger.d("connectSpeakerViaBLE: onError ${"error" to it}")
                    showError(bannerTitle = UiText.Resource(R.string.common_pairing_error))
                    loadingState.value = false
                }.collect { connectedSpeakerDevice ->
                    AppLogger.d("connectSpeakerViaBLE: onSuccess ${"connectedSpeakerDevice" to connectedSpeakerDevice}")
                    // The speaker is stored before the event is posted. postValue delivers later
                    // on the main thread, so an observer calling getConnectedDrateRo
                    // already sees this device.
                    setConnectedDrateRo(connectedSpeakerDevice)
                    loadingState.value = false
                    connectedSpeakerLiveData.postValue(connectedSpeakerDevice)
                }
        }
    }

    fun getConnectedSpeakerLiveData(): LiveData<DrateRoDevice> = connectedSpeakerLiveData

    /**
     * Returns whichever speaker was stored last, either from the UI or from a BLE connection.
     */
    fun getConnectedDrateRo(): DrateRoDevice? {
        return connectedDrateRo
    }

    /**
     * Every caller in this class passes only a title, so the icon is always the default retry
     * icon. Each call replaces the previous banner.
     */
    private fun showError(bannerIcon: Int = R.drawable.ic_notification_retry, bannerTitle: UiText) {
        AppLogger.d("setError: ${"bannerIcon" to bannerIcon}\n${"bannerTitle" to bannerTitle}")
        bannerState.value = SharedNotificationBanner(
            bannerIcon = bannerIcon,
            bannerTitle = bannerTitle
        )
    }

    fun disconnectAllDevices() {
        // On error this shows the generic banner and posts nothing, so observers of
        // privacyAcceptedLiveData only ever receive true.
        disconnectAllDevices.subscribe(
            onError = {
                showError(bannerTitle = UiText.Resource(R.string.error_generic_message))
            }, onComplete = {
                privacyAcceptedLiveData.postValue(true)
            }).addTo(compositeDisposable)
    }
}
