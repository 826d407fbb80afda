/*
 * Runs a Bluetooth connect-and-bond for a device and exposes the progress as a PairingState
 * stream. connectViaBluetooth sets Connecting at once, then collects the use case's flow on the IO
 * dispatcher. It writes Connected for each emitted device, or Error when the flow fails.
 */
package com.galtaren.android.fendatro.pairing.found

import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.fendatro.model.DrateRoDevice
import dratero.P15SpeakerConnectAndBondViaBluetoothUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import app.viewmodel.DisposableViewModel

class P15DrateRoPairingFoundViewModel(
    private val p15SpeakerConnectAndBondViaBluetoothUseCase: P15SpeakerConnectAndBondViaBluetoothUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {

    /**
     * Stays Idle until the first connectViaBluetooth call.
     */
    private val uiState = MutableStateFlow<PairingState>(PairingState.Idle)

    fun connectViaBluetooth(drateRoDevice: DrateRoDevice) {
        AppLogger.log("connectViaBluetooth: ${"drateRoDevice" to drateRoDevice}")
        uiState.value = PairingState.Connecting
        // Work is cancelled with viewModelScope; a second call starts another collection without
        // cancelling the first.
        viewModelScope.launch(dispatchersProvider.io) {
            p15SpeakerConnectAndBondViaBluetoothUseCase.connectViaBluetooth(drateRoDevice, true)
                .catch { error ->
                    AppLogger.log("connectViaBluetooth: onError ${"error" to error}")

                    // After catch handles an upstream failure the flow completes, so the state
                    // remains Error until a retry.
                    uiState.value = PairingState.Error(error)
                }
                .collect { connectedSpeakerDevice ->
                    AppLogger.log("connectViaBluetooth: onSuccess ${"connectedSpeakerDevice" to connectedSpeakerDevice}")

                    uiState.value = PairingState.Connected(connectedSpeakerDevice)
                }
        }
    }

    /**
     * Exposes the mutable flow typed as StateFlow, so callers can read but not write it.
     */
    fun getUiState(): StateFlow<PairingState> = uiState
}
