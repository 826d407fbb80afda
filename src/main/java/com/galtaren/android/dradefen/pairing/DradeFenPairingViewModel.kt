/*
 * Runs the pairing screen for a DradeFen device. It looks up whether the privacy policy must be
 * shown for the device model, records acceptance for a device type, connects the device and sets
 * the gradient from it. Results reach the UI through three state flows: the pairing state, the
 * privacy-policy flag and an error banner. Rx use cases are subscribed with their disposables
 * added to compositeDisposable, while the connection runs in viewModelScope on the io dispatcher.
 * A failed lookup or connection resets the pairing state to Idle and posts the same retry banner.
 */
package com.galtaren.android.dradefen.pairing

import androidx.lifecycle.viewModelScope
import app.style.card.SharedNotificationBanner
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.deviceGradient
import com.galtaren.data.dradefen.model.DradeFenDevice
import app.swipe.Colors
import app.swipe.GradientStyles
import app.swipe.UiText
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import ixtalix.DradeFenConnectDeviceUseCase
import privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase
import privacypolicy.usecase.UpdatePrivacyPolicyUseCase
import app.viewmodel.DisposableViewModel
import androidx.compose.ui.graphics.toArgb

internal class DradeFenPairingViewModel(
    private val dradeFenConnectDeviceUseCase: DradeFenConnectDeviceUseCase,
    private val shouldDisplayPrivacyPolicy: IsPrivacyPolicyAcceptedUseCase,
    private val updateDevicePrivacyPolicyAcceptation: UpdatePrivacyPolicyUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    /**
     * Starts at Idle. It moves to Connecting when a lookup or connection starts, then to Connected
     * or back to Idle.
     */
    private val state = MutableStateFlow<PairingState>(PairingState.Idle)
    val stateFlow: StateFlow<PairingState>
        get() = state

    /**
     * Null until the first successful lookup. Each result carries a fresh random id, so a second
     * equal answer is still a new value. The StateFlow, which skips equal values, therefore still
     * emits it.
     */
    private val privacyPolicyState = MutableStateFlow<UndistinctBoolean?>(null)
    val privacyPolicyFlow: Flow<UndistinctBoolean?>
        get() = privacyPolicyState

    /**
     * Keeps the last banner, because nothing here sets it back to null. The public getter hands
     * out this mutable flow itself.
     */
    private val errorState = MutableStateFlow<SharedNotificationBanner?>(null)
    val errorFlow: MutableStateFlow<SharedNotificationBanner?>
        get() = errorState

    private fun showError(bannerIcon: Int, bannerTitle: UiText) {
        AppLogger.debug("setError: ${"bannerIcon" to bannerIcon}\n${"bannerTitle" to bannerTitle}")
        errorState.value = SharedNotificationBanner(bannerIcon = bannerIcon, bannerTitle = bannerTitle)
    }

    fun checkShouldDisplayPrivacyPolicy(currentDevice: Device) {
        AppLogger.debug("checkShouldDisplayPrivacyPolicy ${"currentDevice" to currentDevice}")

        // A successful lookup leaves the state at Connecting. Only an error, or a later
        // connectDradeFen, moves it on.
        viewModelScope.launch(dispatchersProvider.io) {
            state.value = PairingState.Connecting
        }

        // Queried by device model. The answer is passed on as it is, and tryEmit on a
        // MutableStateFlow does not fail.
        shouldDisplayPrivacyPolicy
            .subscribe(
                IsPrivacyPolicyAcceptedUseCase.Params(currentDevice.model),
                onError = { e ->
                    AppLogger.error("checkShouldDisplayPrivacyPolicy: onError ${"e" to e}")
                    state.value = PairingState.Idle
                    showError(
                        bannerIcon = R.drawable.ic_notification_retry,
                        bannerTitle = UiText.Resource(R.string.common_pairing_error),
                    )
                },
                onSuccess = { shouldPPBeDisplayed ->
                    AppLogger.debug("checkShouldDisplayPrivacyPolicy: onSuccess ${"shouldPPBeDisplayed" to shouldPPBeDisplayed}")
                    privacyPolicyState.tryEmit(UndistinctBoolean(boolean = shouldPPBeDisplayed))
                }
            ).addTo(compositeDisposable)
    }

    fun connectDradeFen(device: DradeFenDevice) {
        AppLogger.debug("connectDradeFen: ${"device" to device}")
        // Set before the launch, so the UI shows Connecting at once rather than when the io
        // dispatcher picks up the work.
        state.value = PairingState.Connecting

        viewModelScope.launch(dispatchersProvider.io) {
            // runCatching sends a thrown exception down the same Idle-plus-banner path as an Error
            // result. A result that is neither Error nor Success leaves the state at Connecting.
            runCatching {
                val result = dradeFenConnectDeviceUseCase.connectDradeFenDevice(device)
                if (result is DradeFenConnectDeviceUseCase.ConnectResult.Error) {
                    AppLogger.error("connectDradeFen onError ${"result" to result}")
                    state.value = PairingState.Idle
                    showError(
                        bannerIcon = R.drawable.ic_notification_retry,
                        bannerTitle = UiText.Resource(R.string.common_pairing_error),
                    )
                } else if (result == DradeFenConnectDeviceUseCase.ConnectResult.Success) {
                    AppLogger.debug("connectDradeFen onSuccess ${"device" to device}")
                    state.value = PairingState.Connected(device)
                }
            }
                .onFailure { error ->
                    AppLogger.error("connectDradeFen onError ${"error" to error}")
                    state.value = PairingState.Idle
                    showError(
                        bannerIcon = R.drawable.ic_notification_retry,
                        bannerTitle = UiText.Resource(R.string.common_pairing_error),
                    )
                }
        }
    }

    /**
     * Keeps the device gradient but replaces its single-tone colour with onSurfaceInverse.
     */
    fun setDradeFenColor(dradeFenDevice: DradeFenDevice) {
        AppLogger.debug("setDradeFenColor: ${"dradeFenDevice" to dradeFenDevice}")

        GradientStyles.setGradient(
            dradeFenDevice.deviceGradient().copy(
                singleToneColor = Colors.onSurfaceInverse.toArgb()
            )
        )
    }

    /**
     * A failed update only posts the banner and leaves the pairing state alone. On completion
     * nothing changes, so none of these flows reports a success.
     */
    fun acceptPrivacyPolicy(deviceType: DeviceType) {
        updateDevicePrivacyPolicyAcceptation
            .subscribe(
                UpdatePrivacyPolicyUseCase.Params(deviceType),
                onError = { e ->
                    AppLogger.error("updateDevicePrivacyPolicyAcceptation $e")

                    showError(
                        bannerIcon = R.drawable.ic_notification_retry,
                        bannerTitle = UiText.Resource(R.string.common_pairing_error),
                    )
                },
                onComplete = {

                }
            ).addTo(compositeDisposable)
    }
}
