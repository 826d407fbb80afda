/*
 * Sends a chosen Wi-Fi network's credentials to a speaker and reports the outcome through
 * LiveData. startSharing checks the navigation args and marks the flow busy by posting true to
 * wifiEnabledLiveData. It then runs the configuration on the IO dispatcher. On success it stores
 * the returned device and posts a pairing result of true paired with the SSID. On any failure it
 * posts the error instead, and both paths clear the busy flag first.
 */
package com.galtaren.android.fendatro.pairing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.rendarex.WifiNetworksFragmentArgs
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.wifisharing.AbstractBaseWifiSharingListViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice
import event.SingleLiveEvent
import dratero.ConfigureSpeakerWifiUseCase
import dratero.usecase.SetDrateRoSource
import kotlinx.coroutines.launch
import logging.AppLogger
import thv3.usecase.WifiListUseCase
import user.usecase.ObserveLoginStateUseCase

class DrateRoWifiNetworksViewModel(
    retrieveNetworks: WifiListUseCase,
    isWifiEnabledUseCase: ObserveLoginStateUseCase,
    private val p15ConnectToWifiUseCase: ConfigureSpeakerWifiUseCase,
    private val p15SpeakerSetSourceUseCase: SetDrateRoSource,
    dispatchersProvider: IDispatchersProvider,
) : AbstractBaseWifiSharingListViewModel(retrieveNetworks, isWifiEnabledUseCase, dispatchersProvider) {
    /**
     * Kept as a field so that the launch below can use the IO dispatcher.
     */
    private val dispatchersProvider = dispatchersProvider

    var selectedDevice: DrateRoDevice? = null
    private val sharingStateEvent = SingleLiveEvent<Boolean>()
    val sharingState: LiveData<Boolean>
        get() = sharingStateEvent

    override fun startSharing(wifiSsid: String, wifiPassword: String, args: Any?) {
        // The password itself is never written to the log
        AppLogger.log("startSharing: ${"wifiSsid" to wifiSsid}\n${"wifiPassword" to "***"}\n${"args" to args}")
        // Any other args type returns silently, so nothing is posted and no network is recorded.
        if (args !is WifiNetworksFragmentArgs) return
        selectedNetwork = wifiSsid
        wifiEnabledLiveData.postValue(true)
        viewModelScope.launch(dispatchersProvider.io) {
            // Exceptions from requireSerialNumber and from configureWifi both land in onFailure,
            // so none escapes the coroutine.
            runCatching {
                val drateRoDevice = p15ConnectToWifiUseCase.configureWifi(
                    args.speakerDevice.requireSerialNumber(),
                    wifiSsid,
                    wifiPassword,
                )
                AppLogger.log("shareWifi: onSuccess, ${"drateRoDevice" to drateRoDevice}")
                selectedDevice = drateRoDevice
                wifiEnabledLiveData.postValue(false)
                pairingResultSubject.postValue(true to wifiSsid)
            }.onFailure { error ->
                AppLogger.log("shareWifi: onError ${"error" to error}")
                wifiEnabledLiveData.postValue(false)
                errorSubject.postValue(error)
            }
        }
    }
}
