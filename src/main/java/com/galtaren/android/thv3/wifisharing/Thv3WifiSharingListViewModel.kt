/*
 * Shares a Wi-Fi network with a device by running the connect use case with its BLE address, SSID
 * and password, and reports the outcome through LiveData held by the base view model. Listing
 * networks and checking Wi-Fi state come from the base class, through the use cases passed to its
 * constructor.
 */
package com.galtaren.android.thv3.wifisharing

import com.galtaren.android.arch.domain.exception.WifiSharingException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.wifisharing.AbstractBaseWifiSharingListViewModel
import thv3.usecase.ConnectWifiUseCase
import thv3.usecase.WifiListUseCase
import user.usecase.ObserveLoginStateUseCase
import io.reactivex.rxkotlin.addTo

class Thv3WifiSharingListViewModel(
    retrieveNetworks: WifiListUseCase,
    isWifiEnabledUseCase: ObserveLoginStateUseCase,
    private val shareWifi: ConnectWifiUseCase,
    dispatchersProvider: IDispatchersProvider
) : AbstractBaseWifiSharingListViewModel(retrieveNetworks, isWifiEnabledUseCase, dispatchersProvider) {

    override fun startSharing(wifiSsid: String, wifiPassword: String, args: Any?) {
        // Any args of another type are ignored. Posting true marks the start of sharing; both
        // completion and error post false, and success also posts the pair (true, ssid).
        when(args) {
            is Thv3WifiSharingListFragmentArgs -> {
                selectedNetwork = wifiSsid

                wifiEnabledLiveData.postValue(true)

                // Added to compositeDisposable so it is disposed together with the base view
                // model's other work; errors are wrapped in WifiSharingException before being
                // posted.
                shareWifi.subscribe(
                        ConnectWifiUseCase.Params(
                            args.device.bleAddress,
                            wifiSsid,
                            wifiPassword
                        ),
                        onError = { error ->
                            wifiEnabledLiveData.postValue(false)
                            errorSubject.postValue(WifiSharingException(error))
                        },
                        onComplete = {
                            wifiEnabledLiveData.postValue(false)
                            pairingResultSubject.postValue(true to wifiSsid)
                        }
                    ).addTo(compositeDisposable)
            }
        }
    }
}
