/*
 * Drives a Bluetooth-pairing success screen by running two background jobs that report their
 * results through LiveData. checkWifiEnabled collects a flow of Wi-Fi-enabled flags and relays
 * each one to wifiEnabled, and switchSourceToWifi asks the speaker to change source and reports
 * success on switching. Both set the loading flag before launching on the IO dispatcher and clear
 * it on every outcome, so loading ends whether the work succeeds or fails. Failures go to
 * mutableErrors rather than to the two boolean streams.
 */
package com.galtaren.android.fendatro.pairing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.speaker.bluetooth.DrateRoBluetoothSuccessViewState
import app.viewmodel.ValueViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import com.galtaren.data.fendatro.model.DrateRoDevice
import event.SingleLiveEvent
import dratero.usecase.SetDrateRoSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import user.usecase.ObserveLoginStateUseCase

class DrateRoBluetoothSuccessViewModel(
    private val isWifiEnabledUseCase: ObserveLoginStateUseCase,
    private val p15SpeakerSetSourceUseCase: SetDrateRoSource,
    private val dispatchersProvider: IDispatchersProvider
) :
    ValueViewModel<DrateRoBluetoothSuccessViewState>() {

    private val state = DrateRoBluetoothSuccessViewState()

    private val wifiEnabledLiveData = SingleLiveEvent<Boolean>()
    private val switchingLiveData = SingleLiveEvent<Boolean>()

    var device: DrateRoDevice? = null

    override val currentValue get() = state
    val switching: LiveData<Boolean> get() = switchingLiveData
    val wifiEnabled: LiveData<Boolean> get() = wifiEnabledLiveData

    /**
     * Each call launches a new collector in viewModelScope, so calling it twice leaves two
     * collections running until the scope is cancelled.
     */
    fun checkWifiEnabled() {
        mutableValue.updateValue {
            loading = true
        }

        viewModelScope.launch(dispatchersProvider.io) {
            isWifiEnabledUseCase.observeWifiEnabled()
                .catch { error ->
                    mutableErrors.postValue(error)

                    mutableValue.updateValue {
                        loading = false
                    }
                }
                .collect {
                    // postValue is used because this runs on the IO dispatcher, off the main
                    // thread.
                    wifiEnabledLiveData.postValue(it)
                    mutableValue.updateValue {
                        loading = false
                    }
                }
        }
    }

    fun switchSourceToWifi(
        speakerSerialNumber: String,
        destinationSource: DrateRoSourcesValues
    ) {
        AppLogger.log(
            "switchSourceToWifi: " + ("speakerSerialNumber" to speakerSerialNumber) +
                    "\n" + ("destinationSource" to destinationSource)
        )

        mutableValue.updateValue {
            loading = true
        }

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                p15SpeakerSetSourceUseCase.setSource(
                    speakerSerialNumber,
                    destinationSource
                )
                AppLogger.log("switchSourceToWifi: onComplete")
                // Only true is ever posted here; a failed switch is reported through mutableErrors
                // instead.
                switchingLiveData.postValue(true)

                mutableValue.updateValue {
                    loading = false
                }
            } catch (error: Throwable) {
                AppLogger.log("switchSourceToWifi: onError ${"error" to error}")

                mutableErrors.postValue(error)

                mutableValue.updateValue {
                    loading = false
                }
            }
        }
    }
}
