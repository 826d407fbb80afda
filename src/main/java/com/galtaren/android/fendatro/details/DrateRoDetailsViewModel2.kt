/*
 * Backs a speaker details screen. It exposes a combined view state, an error banner and a one-time
 * quick tutorial flag. The view state holds which source toggle is selected and whether a source
 * change is in flight. The toggle is seeded from and kept in sync with the inherited speakerState
 * device flow, and it is also set after a successful source change. Source changes and the
 * tutorial flag run on the IO dispatcher in viewModelScope, while the LED calls go straight to
 * their use cases.
 */
package com.galtaren.android.fendatro.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.style.card.SharedNotificationBanner
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import speaker2.DrateRoSourceUseCase
import speaker2.DrateRoVolumeUseCase
import app.fendatro.ui.DrateRoViewModel
import speakers.SpeakerBindingUseCase
import timber.log.Timber
import app.swipe.UiText
import dratero.usecase.SetDrateRoSource

internal class DrateRoDetailsViewModel2(
    private val p15SpeakerSetGradientColorUseCase: DrateRoVolumeUseCase,
    private val p15SpeakerSetLedAnimationUseCase: DrateRoSourceUseCase,
    private val p15SpeakerSetSourceUseCase: SetDrateRoSource,
    private val p15SpeakerSetQuickTutoViewedUseCase: SpeakerBindingUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) :
    DrateRoViewModel(savedStateHandle) {
    /**
     * Written from two places, the device collector in init and setSpeakerSource on success, so
     * whichever writes last decides the shown toggle.
     */
    private val sourceToggleState: MutableStateFlow<SourceToggleState> = MutableStateFlow(
        SourceToggleState.fromSourceValue(speakerState.speakerDeviceFlow.value?.sourceType)
    )
    private val sourceToggleLoading = MutableStateFlow(false)
    private val _quickTutoDisplayed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val quickTutoDisplayed: StateFlow<Boolean> get() = _quickTutoDisplayed
    /**
     * Started eagerly, so it holds a value before anything collects it. The initial value repeats
     * the seeding of sourceToggleState with loading false, and each change to either source flow
     * yields a fresh DrateRoDetailsViewState.
     */
    val viewState: StateFlow<DrateRoDetailsViewState> =
        combine(sourceToggleState, sourceToggleLoading) { source, loading ->
            DrateRoDetailsViewState(
                sourceToggleIsLoading = loading,
                currentSourceToggleState = source
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, DrateRoDetailsViewState(
            sourceToggleIsLoading = false,
            currentSourceToggleState = SourceToggleState.fromSourceValue(speakerState.speakerDeviceFlow.value?.sourceType)
        )
        )
    /**
     * Public and mutable; null means no banner, and showError replaces any current banner with the
     * new one.
     */
    val errorState = MutableStateFlow<SharedNotificationBanner?>(null)

    init {
        // Keeps the toggle in sync with the source reported by the device.
        viewModelScope.launch(dispatchersProvider.io) {
            speakerState.speakerDeviceFlow.collect {
                val sourceToggleState = SourceToggleState.fromSourceValue(it?.sourceType)
                Timber.d("${"mutableSourceToggleStateEvent" to sourceToggleState}")
                this@DrateRoDetailsViewModel2.sourceToggleState.value = sourceToggleState
            }
        }
    }

    private fun showError(bannerIcon: Int = R.drawable.ic_notification_retry, bannerTitle: UiText) {
        Timber.d("setError: ${"bannerIcon" to bannerIcon}\n${"bannerTitle" to bannerTitle}")
        errorState.value = SharedNotificationBanner(bannerIcon = bannerIcon, bannerTitle = bannerTitle)
    }

    private fun setSpeakerSource(destinationSource: DrateRoSourcesValues) {
        Timber.d("setSpeakerSource: ${"destinationSource" to destinationSource}")
        // Set before launching so the view state shows loading at once; it is cleared after the
        // coroutine body, whether the call succeeded or failed.
        sourceToggleLoading.value = true

        viewModelScope.launch(dispatchersProvider.io) {
            kotlin.runCatching {
                p15SpeakerSetSourceUseCase.setSource(
                    speakerSerialNumber = speakerState.p15SpeakerSerialNumber,
                    destinationSource = destinationSource
                )
                // Only reached if setSource returns without throwing, so the toggle moves to the
                // requested source without waiting for the device flow; for example SOURCE_WIFI
                // maps to Wifi.
                sourceToggleState.emit(SourceToggleState.fromSourceValue(destinationSource.intValue))
            }.onFailure {
                Timber.d("setSpeakerSource: onError ${"error" to it}")

                // Any throwable from setSource or the emit lands here and shows the generic error
                // banner with the default retry icon, while the toggle keeps its previous state.
                showError(
                    bannerTitle = UiText.Resource(R.string.error_generic_message)
                )
            }
            sourceToggleLoading.value = false
        }
    }

    fun checkIfQuickTutoShouldBeDisplayed() {
        // Only an explicit false triggers the tutorial; a null device or a true value takes the
        // else branch and hides it.
        if (speakerState.speakerDeviceFlow.value?.quickTutoDisplayed == false) {
            viewModelScope.launch(dispatchersProvider.io) {
                p15SpeakerSetQuickTutoViewedUseCase.setQuickTutoViewed(speakerState.p15SpeakerSerialNumber)
                // Set only after setQuickTutoViewed returns, so a throw there leaves the flag
                // false.
                _quickTutoDisplayed.value = true
            }
        } else {
            _quickTutoDisplayed.value = false
        }
    }

    /**
     * Runs synchronously on the caller's thread, with no loading flag or error banner, unlike
     * source changes.
     */
    fun setLedAnimation(position: Int) {
        p15SpeakerSetLedAnimationUseCase.setLedAnimation(position)
    }

    fun setGradientColor(gradientId: Int) {
        p15SpeakerSetGradientColorUseCase.setLedPattern(gradientId)
    }

    fun selectBluetoothSource() {
        setSpeakerSource(DrateRoSourcesValues.SOURCE_BLUETOOTH)
    }

    fun selectWifiSource() {
        setSpeakerSource(DrateRoSourcesValues.SOURCE_WIFI)
    }

    /**
     * Emitted by viewState; data class equality lets the StateFlow skip a state equal to the
     * current one.
     */
    data class DrateRoDetailsViewState(
        val sourceToggleIsLoading: Boolean,
        val currentSourceToggleState: SourceToggleState
    )

    /**
     * The two data objects give the UI a closed set of toggle positions to match exhaustively.
     */
    sealed class SourceToggleState {
        companion object {
            // Anything other than the Wi-Fi source, including no value, counts as Bluetooth.
            fun fromSourceValue(sourceValue: Int?): SourceToggleState =
                if (sourceValue == DrateRoSourcesValues.SOURCE_WIFI.intValue)
                    Wifi
                else
                    Bluetooth
        }

        data object Bluetooth : SourceToggleState()
        data object Wifi : SourceToggleState()
    }
}
