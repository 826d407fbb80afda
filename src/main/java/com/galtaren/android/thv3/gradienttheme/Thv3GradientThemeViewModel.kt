/*
 * Holds the state of the gradient theme screen for one watch as StateFlows: the offered gradients,
 * the applied gradient and a loading flag. observeAvailableGradients and observeCurrentGradient
 * each start a collection on the io dispatcher inside viewModelScope. selectGradientTheme sends a
 * chosen gradient to the device. All three paths write currentGradientState, so whichever writes
 * last wins. When a gradient is chosen successfully, or found selected in the available list, it
 * is also passed to GradientStyles.setGradient.
 */
package com.galtaren.android.thv3.gradienttheme

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Device
import app.thv3.details.Thv3DetailsWatchGradient
import event.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.UiText
import app.swipe.toArgbInts
import timber.log.Timber
import thv3.usecase2.ObserveCurrentGradientUseCase
import thv3.usecase2.SelectGradientUseCase
import thv3.usecase2.Thv3ObserveAvailableGradientsUseCase
import app.viewmodel.DisposableViewModel

class Thv3GradientThemeViewModel(
    private val thv3SelectGradientUseCase: SelectGradientUseCase,
    private val thv3ObserveAvailableGradientsUseCase: Thv3ObserveAvailableGradientsUseCase,
    private val thv3ObserveCurrentGradientUseCase: ObserveCurrentGradientUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    // region props
    private val isLoadingState = MutableStateFlow(true)
    private val errorEvents = MutableLiveData<Event<Throwable>>()
    /**
     * Starts empty and is replaced whole on each Success. StateFlow skips equal values, so an
     * identical list does not re-emit.
     */
    private val availableGradientsState = MutableStateFlow(listOf<Thv3DetailsWatchGradient>())
    /**
     * NoInfo until either collector or a successful selectGradientTheme supplies a value.
     */
    private val currentGradientState =
        MutableStateFlow<ObserveCurrentGradientUseCase.GradientState>(ObserveCurrentGradientUseCase.GradientState.NoInfo)
    // endregion

    // region public API
    val currentGradient: StateFlow<ObserveCurrentGradientUseCase.GradientState> = currentGradientState

    val availableGradients: StateFlow<List<Thv3DetailsWatchGradient>> =
        availableGradientsState

    val isLoading: StateFlow<Boolean> = isLoadingState

    /**
     * Each call launches a separate collection, so calling it twice makes two collectors write the
     * same states. Collection ends when viewModelScope is cancelled.
     */
    fun observeAvailableGradients(deviceAddress: String) {
        Timber.d("observeAvailableGradients:" + ("deviceAddress" to deviceAddress).toString())
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveAvailableGradientsUseCase.observeGradients(deviceAddress)
                .collect(AvailableGradientCollector())
        }
    }

    /**
     * Every state from the use case goes unchanged into currentGradientState through
     * CurrentGradientCollector.
     */
    fun observeCurrentGradient(deviceAddress: String) {
        Timber.d("observeCurrentGradient:" + ("deviceAddress" to deviceAddress).toString())
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObserveCurrentGradientUseCase.observeCurrentGradient(deviceAddress)
                .collect(CurrentGradientCollector())
        }
    }

    /**
     * On SuccessResult the gradient becomes current at once, without waiting for the
     * current-gradient flow. On ErrorResult only a log line is written, so currentGradient stays
     * as it was.
     */
    fun selectGradientTheme(device: Thv3Device, watchGradient: Thv3DetailsWatchGradient) {
        viewModelScope.launch(dispatchersProvider.io) {
            // The theme id is the DTO's id turned into a string.
            when (val result = thv3SelectGradientUseCase.selectGradient(
                deviceAddress = device.bleAddress,
                gradient = watchGradient.thv3GradientCommDto,
                gradientThemeId = watchGradient.thv3GradientCommDto.id.toString()
            )) {
                SelectGradientUseCase.SelectGradientResult.ErrorResult -> {
                    Timber.d("selectItem error")
                }

                SelectGradientUseCase.SelectGradientResult.SuccessResult -> {
                    currentGradientState.value =
                        ObserveCurrentGradientUseCase.GradientState.AfterWatchfaceConfigurator(
                            watchGradient.thv3GradientCommDto
                        )
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot read. That exception leaves this coroutine after currentGradientState
                    // has already been set.
                    GradientStyles.setGradient(
                        Gradient(
                            angle = watchGradient.thv3GradientCommDto.angle,
                            appAngle = watchGradient.thv3GradientCommDto.appAngle,
                            watchGradient.colors.toArgbInts(),
                            Color.parseColor(watchGradient.thv3GradientCommDto.singleToneColor)
                        ),
                        watchGradient.thv3GradientCommDto.singleToneColor
                    )
                }
            }
        }
    }
    // endregion

    // region internal flow collector
    private inner class AvailableGradientCollector :
        FlowCollector<Thv3ObserveAvailableGradientsUseCase.ObserveResult> {
        override suspend fun emit(value: Thv3ObserveAvailableGradientsUseCase.ObserveResult) {
            Timber.d("observeAvailableGradients:" + ("observeAvailableGradientsResult" to value).toString())
            when (value) {
                // Clears isLoading without touching the list, so after an Error the list keeps
                // its previous value.
                is Thv3ObserveAvailableGradientsUseCase.ObserveResult.Error -> isLoadingState.value = false
                is Thv3ObserveAvailableGradientsUseCase.ObserveResult.Success -> {
                    // only the first 11 gradients are kept
                    val watchGradients =
                        value.availableWatchfaceGradients.watchface.thv3GradientCommDtos.map {
                            // Colours are parsed for every DTO, including those that take(11)
                            // later drops. A colour string that parseColor rejects in any entry
                            // therefore throws out of emit.
                            val gradientColors =
                                it.colors.map { androidx.compose.ui.graphics.Color(Color.parseColor(it)) }
                            Thv3DetailsWatchGradient(
                                thv3GradientCommDto = it,
                                title = UiText.Simple(it.name),
                                gradientColors
                            )
                        }.take(11)
                    availableGradientsState.value = watchGradients
                    val selectedGradient = value.availableWatchfaceGradients.watchface.selectedGradient
                    // Names are matched only against the trimmed list. Example: with 14 gradients
                    // and the selected one in 13th place, nothing matches, so currentGradientState
                    // and GradientStyles stay untouched.
                    val selectedWatchGradient = watchGradients.firstOrNull { it.thv3GradientCommDto.name == selectedGradient?.name }
                    if (selectedWatchGradient != null) {
                        // The state carries selectedGradient from the use case, not the matched
                        // entry's DTO; only their names are known to agree.
                        currentGradientState.emit(
                            ObserveCurrentGradientUseCase.GradientState.AfterWatchfaceConfigurator(
                                selectedGradient
                            )
                        )
                        GradientStyles.setGradient(
                            Gradient(
                                        angle = selectedWatchGradient.thv3GradientCommDto.angle,
                                        appAngle = selectedWatchGradient.thv3GradientCommDto.appAngle,
                                        selectedWatchGradient.colors.toArgbInts(),
                                        Color.parseColor(selectedWatchGradient.thv3GradientCommDto.singleToneColor)
                            ),
                            selectedWatchGradient.thv3GradientCommDto.singleToneColor
                        )
                    }
                    // Cleared only after the list and the selection are applied, so isLoading
                    // turns false once both are in place.
                    isLoadingState.value = false
                }
            }
        }
    }

    private inner class CurrentGradientCollector :
        FlowCollector<ObserveCurrentGradientUseCase.GradientState> {
        override suspend fun emit(value: ObserveCurrentGradientUseCase.GradientState) {
            Timber.d("observeCurrentGradient collect: " + ("result" to value).toString())
            // Values pass through as they are, so a NoInfo from the use case can replace a
            // gradient set by selectGradientTheme or AvailableGradientCollector.
            currentGradientState.emit(value)
        }
    }
    // endregion
}
