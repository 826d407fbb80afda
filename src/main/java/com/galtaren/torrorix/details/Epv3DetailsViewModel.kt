/*
 * Drives the ping-my-earphones feature through the scan-control use case and exposes the result as
 * a state flow. Start and stop each run on the IO dispatcher.
 */
package com.galtaren.torrorix.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import epv3.usecase.Epv3ScanControlUseCase
import epv3shared.Epv3BaseViewModel as Epv3SharedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Epv3DetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val epv3PingMyEarphonesUseCase: Epv3ScanControlUseCase,
    private val dispatcher: IDispatchersProvider,
) : Epv3SharedViewModel(savedStateHandle) {
    /**
     * Starts Idle and only changes after the use case reports success.
     */
    val pingState = MutableStateFlow<PingState>(PingState.Idle)

    fun startPingMyEarphones() {
        // Each call launches its own coroutine, and earlier launches are not cancelled.
        viewModelScope.launch(dispatcher.io) {
            if (epv3PingMyEarphonesUseCase.startScanning()) {
                pingState.value = (PingState.Ringing)
            }
        }
    }

    fun stopPingMyEarphones() {
        viewModelScope.launch(dispatcher.io) {
            // If stopScanning returns false, the state stays Ringing.
            if (epv3PingMyEarphonesUseCase.stopScanning()) {
                pingState.value = (PingState.Idle)
            }
        }
    }

    sealed interface PingState {
        data object Idle : PingState
        data object Ringing : PingState
    }
}
