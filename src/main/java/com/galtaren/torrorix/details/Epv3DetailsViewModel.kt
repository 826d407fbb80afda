package com.galtaren.torrorix.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import epv3usecase.Epv3PingMyEarphonesUseCase
import epv3shared.Epv3SharedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Epv3DetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val epv3PingMyEarphonesUseCase: Epv3PingMyEarphonesUseCase,
    private val dispatcher: IDispatchersProvider,
) : Epv3SharedViewModel(savedStateHandle) {
    val state = MutableStateFlow<PingState>(PingState.Idle)

    fun startPingMyEarphones() {
        // Cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch(dispatcher.io) {
            // State changes only on a true result; false leaves it as it was.
            if (epv3PingMyEarphonesUseCase.startPing()) {
                state.value = (PingState.Started)
            }
        }
    }

    fun stopPingMyEarphones() {
        viewModelScope.launch(dispatcher.io) {
            // Same rule: Idle is set only when stopPing reports true.
            if (epv3PingMyEarphonesUseCase.stopPing()) {
                state.value = (PingState.Idle)
            }
        }
    }

    sealed interface PingState {
        data object Idle : PingState
        data object Started : PingState
    }
}
