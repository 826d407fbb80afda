/*
 * Drives the watch gradient picker. viewState merges the loading flag with the connection's
 * available and current gradients, and pushes any matched gradient into GradientStyles.
 * selectGradient sends a choice through SelectGradientUseCase on the IO dispatcher and reports the
 * outcome through selectionState. On success it writes the gradient back into
 * connection.currentGradient, so viewState recomputes. The sheet flag can only be raised once
 * viewState holds Success.
 */
package com.galtaren.android.thv3.details.gradient

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.UiText
import app.swipe.toArgbInts
import app.thv3.details.Thv3DetailsWatchGradient
import thv3.usecase2.ObserveCurrentGradientUseCase.GradientState
import thv3.usecase2.SelectGradientUseCase
import thv3.usecase2.SelectGradientUseCase.SelectGradientResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

internal class Thv3DetailsWatchGradientsViewModel(
    private val thv3SelectGradientUseCase: SelectGradientUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle,
) : DeviceViewModel(savedStateHandle) {

    /**
     * True while a selectGradient call runs; the UI sees it only as the isLoading field of
     * viewState.
     */
    private val isLoading = MutableStateFlow(false)

    private val _sheetVisibility = MutableStateFlow(false)
    val sheetVisibility: StateFlow<Boolean> = _sheetVisibility

    /**
     * Null until the first selectGradient call, then Idle while a request runs, then Success or
     * Error.
     */
    private val _selectionState = MutableStateFlow<GradientSelectionState?>(null)
    val selectionState: StateFlow<GradientSelectionState?> = _selectionState

    /**
     * Combine waits until each source has emitted once, so the state stays Idle until then.
     * Eagerly starts collecting at creation, so GradientStyles is updated even with no UI
     * collector.
     */
    val viewState: StateFlow<WatchGradientsViewState> = combine(
        isLoading,
        connection.availableGradients,
        connection.currentGradient,
    ) { isLoading, availableGradients, selectedWatchGradient ->
        val selectedId = when (selectedWatchGradient) {
            is GradientState.AfterWatchfaceConfigurator -> selectedWatchGradient.gradientValue?.id?.toString()
            is GradientState.BeforeWatchfaceConfigurator -> selectedWatchGradient.gradientValue
            GradientState.NoInfo -> null
        }
        val foundGradient = availableGradients.firstOrNull { it.thv3GradientCommDto.id.toString() == selectedId }
        Timber.d(
            "Thv3DetailsWatchGradientsViewModel combine " +
                    ("isLoading" to isLoading) +
                    "\n" +
                    ("availableGradients" to availableGradients) +
                    "\n" +
                    ("selectedWatchGradient" to selectedWatchGradient) +
                    "\n" +
                    ("selectedId" to selectedId) +
                    "\n" +
                    ("foundGradient" to foundGradient),
        )
        // Runs on every emission that finds a match, re-applying that gradient to the shared
        // GradientStyles.
        foundGradient?.apply {
            GradientStyles.setGradient(
                Gradient(
                    thv3GradientCommDto.angle,
                    thv3GradientCommDto.appAngle,
                    colors.toArgbInts(),
                    Color.parseColor(thv3GradientCommDto.singleToneColor)
                )
            )
        }
        // Index of the selected gradient, clamped to the bounds of the list
        val selectedIndex = availableGradients.indexOfFirst { it.thv3GradientCommDto.id.toString() == selectedId }
            .coerceAtLeast(0)
            .coerceAtMost(availableGradients.size - 1)
        // When no id matches, indexOfFirst gives -1, which is raised to 0. With an empty list the
        // upper bound is -1, so the index ends as -1.
        WatchGradientsViewState.Success(
            isLoading = isLoading,
            availableWatchGradients = availableGradients,
            selectedGradient = foundGradient,
            selectedGradientIndex = selectedIndex,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, WatchGradientsViewState.Idle)

    /**
     * Returns at once; the result arrives later through selectionState and viewState.
     */
    fun selectGradient(deviceAddress: String, newSelectedGradient: Thv3DetailsWatchGradient) {
        Timber.d(
            "selectGradient: " +
                    ("deviceAddress" to deviceAddress) +
                    "\n" +
                    ("newSelectedGradient" to newSelectedGradient),
        )
        viewModelScope.launch(dispatchersProvider.io) {
            isLoading.value = true
            // Clears an earlier Success or Error so observers don't act on the outcome of a
            // previous call.
            _selectionState.value = GradientSelectionState.Idle
            // The use case gets the connection's configurator feature flag, the gradient DTO and
            // its id as a string.
            val selectGradientResult = thv3SelectGradientUseCase.selectGradientByFeature(
                deviceAddress = deviceAddress,
                hasFeatureConfigurator = connection.hasFeatureConfigurator(),
                gradient = newSelectedGradient.thv3GradientCommDto,
                gradientThemeId = newSelectedGradient.thv3GradientCommDto.id.toString(),
            )
            Timber.d("selectGradient: " + ("selectGradientResult" to selectGradientResult))
            // Only these two results are handled; any other leaves selectionState at Idle.
            if (selectGradientResult == SelectGradientResult.ErrorResult) {
                _selectionState.value = GradientSelectionState.Error(
                    title = UiText.Resource(id = R.string.watch_gradient_change_failed),
                )
            } else if (selectGradientResult == SelectGradientResult.SuccessResult) {
                _selectionState.value = GradientSelectionState.Success
                // Updating the connection's current gradient makes viewState re-run and move the
                // selection and index to this gradient.
                connection.currentGradient.value = GradientState.AfterWatchfaceConfigurator(
                    gradientValue = newSelectedGradient.thv3GradientCommDto,
                )
                // Unlike the combine path, this call also passes the single-tone color string as a
                // second argument.
                GradientStyles.setGradient(
                    Gradient(
                        newSelectedGradient.thv3GradientCommDto.angle,
                        newSelectedGradient.thv3GradientCommDto.appAngle,
                        newSelectedGradient.colors.toArgbInts(),
                        Color.parseColor(newSelectedGradient.thv3GradientCommDto.singleToneColor)
                    ),
                    newSelectedGradient.thv3GradientCommDto.singleToneColor,
                )
            }
            // Cleared after either outcome, ending the loading state in viewState.
            isLoading.value = false
        }
    }

    fun showSheet() {
        // The sheet opens only after viewState has left Idle, that is, once the gradient sources
        // have been combined.
        if (viewState.value is WatchGradientsViewState.Success) {
            _sheetVisibility.value = true
        }
    }

    fun hideSheet() {
        _sheetVisibility.value = false
    }
}
