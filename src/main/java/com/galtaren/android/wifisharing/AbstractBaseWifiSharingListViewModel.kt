package com.galtaren.android.wifisharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import event.SingleLiveEvent
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import user.usecase.ObserveLoginStateUseCase
import app.viewmodel.DisposableViewModel
import thv3.usecase.WifiListUseCase

/**
 * Abstract base ViewModel listing the Wifi networks to share.
 *
 * @param retrieveNetworks use case to retrieve the Wifi networks.
 * @param isWifiEnabledUseCase use case to observe whether the Wifi is enabled.
 * @param dispatchersProvider dispatchers
 */
abstract class AbstractBaseWifiSharingListViewModel(
    private val retrieveNetworks: WifiListUseCase,
    private val isWifiEnabledUseCase: ObserveLoginStateUseCase,
    private val dispatchersProvider: IDispatchersProvider

) : DisposableViewModel() {

    /** Shares the network with the device that the screen's arguments name. */
    abstract fun startSharing(wifiSsid: String, wifiPassword: String, args: Any?)

    /** Caches the selected network. */
    var selectedNetwork: String? = null

    /**
     * Errors from both checkWifiEnabled and retrieveWifiList are posted to this one stream.
     */
    protected val errorSubject: MutableLiveData<Throwable> = SingleLiveEvent()
    /** Errors from retrieving the Wifi networks or the Wifi state */
    val errors: LiveData<Throwable> = errorSubject

    protected val wifiNetworksSubject: MutableLiveData<List<Wifi>> = SingleLiveEvent()
    /** Retrieved Wifi networks */
    val wifiNetworks: LiveData<List<Wifi>> = wifiNetworksSubject

    /**
     * Starts false. It is set true when retrieveWifiList begins and back to false on either
     * success or error.
     */
    protected val wifiEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /** True while the Wifi list is being retrieved */
    val wifiEnabled: LiveData<Boolean> = wifiEnabledLiveData

    fun checkWifiEnabled() {
        AppLogger.debug("isWifiEnabled")
        viewModelScope.launch(dispatchersProvider.io) {
            // Keeps collecting until viewModelScope is cancelled. Each call adds another
            // collector.
            isWifiEnabledUseCase.observeWifiEnabled()
                .catch { exception ->
                    AppLogger.error("isWifiEnabled onError $exception")
                    // Posts false before the error, so observers don't keep a stale true.
                    wifiEnabledUpdatesSubject.postValue(false)
                    errorSubject.postValue(exception)
                }.collect{
                    AppLogger.debug("isWifiEnabled onSuccess $it")
                    wifiEnabledUpdatesSubject.postValue(it)
                }
        }
    }

    /**
     * Initialised at construction, so it exists before checkWifiEnabled can post to it.
     */
    private val wifiEnabledUpdatesSubject: MutableLiveData<Boolean> = SingleLiveEvent()
    /** Wifi enabled state, false on error */
    val wifiEnabledUpdates: LiveData<Boolean> = wifiEnabledUpdatesSubject
    protected val pairingResultSubject: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()
    val pairingResult: LiveData<Pair<Boolean, String>> = pairingResultSubject

    fun retrieveWifiList(deviceType: DeviceType,  thv3BleAddress: String? = null) {
        AppLogger.debug("retrieveWifiList")
        wifiEnabledLiveData.postValue(true)
        // Added to compositeDisposable so it is disposed with the ViewModel. postValue lets the
        // callbacks post from any thread.
        retrieveNetworks.subscribe(WifiListUseCase.Params(deviceType, thv3BleAddress),{ throwable: Throwable ->
            AppLogger.error("retrieveWifiList onError $throwable")
            errorSubject.postValue(throwable)
            wifiEnabledLiveData.postValue(false)
        },{
            wifiList : List<Wifi> ->
            AppLogger.debug("retrieveWifiList onSuccess $wifiList")
            wifiNetworksSubject.postValue(wifiList)
            wifiEnabledLiveData.postValue(false)
        }
        ).addTo(compositeDisposable)
    }
}
