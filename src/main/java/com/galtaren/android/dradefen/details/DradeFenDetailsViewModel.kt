/*
 * Backs the details screen. It exposes which modal is shown as a state flow, applies the device's
 * colour gradient to the global gradient styles, and logs a tracking event when the tutorial
 * opens. The device and tracker are read through sharedViewModel from the saved-state base class.
 * Modal changes are emitted on the IO dispatcher.
 */
package com.galtaren.android.dradefen.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.swipe.GradientStyles
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.dradefen.DradeFenSavedStateViewModel
import com.galtaren.android.dradefen.deviceGradient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DradeFenDetailsViewModel(
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DradeFenSavedStateViewModel(savedStateHandle) {
    /**
     * Starts Hidden; an emit equal to the current value does not notify collectors.
     */
    val modalState: MutableStateFlow<ModalState> = MutableStateFlow(ModalState.Hidden)

    fun setDradeFenColor() {
        timber.log.Timber.d("setDradeFenColor: ${"dradeFenDevice" to sharedViewModel.miniDevice}")

        GradientStyles.setGradient(sharedViewModel.miniDevice.deviceGradient())
    }

    fun setModalStateHidden() {
        viewModelScope.launch(dispatchersProvider.io) {
            modalState.emit(ModalState.Hidden)
        }
    }

    fun setModalStateTutorial() {
        viewModelScope.launch(dispatchersProvider.io) {
            modalState.emit(ModalState.DradeFenTutorial)
        }
        // Tracking runs at once, possibly before the launched emit has taken effect.
        sharedViewModel.tracker.trackHomeStereoHelp(sharedViewModel.miniDevice.serialNumber)
    }

    sealed class ModalState {
        data object Hidden : ModalState()
        data object DradeFenTutorial : ModalState()
    }

    companion object
}
