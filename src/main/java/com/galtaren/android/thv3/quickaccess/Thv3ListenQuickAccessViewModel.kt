/*
 * Turns open-app requests coming from a watch, identified by its BLE address, into one-shot
 * LiveData events. addListener subscribes the use case for one address and stores the subscription
 * under that address through the inherited addDisposable. Each emitted request/device pair goes to
 * requestLiveData, which observeOpenAppRequests exposes. Failures go to the inherited
 * mutableErrors.
 */
package com.galtaren.android.thv3.quickaccess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.thv3.shared.BleConnectionRegistry
import app.ui2.asLiveEvent
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import event.Event
import thv3.usecase.Thv3OpenAppUseCase
import timber.log.Timber

class Thv3ListenQuickAccessViewModel(
    private val thv3ListenQuickAccessReq: Thv3OpenAppUseCase
) : BleConnectionRegistry() {

    private val requestLiveData = MutableLiveData<Event<Pair<Thv3OpenAppRequest, Thv3Device>>>()

    /**
     * Listen for events
     */
    fun addListener(bleAddress: String) {
        // postValue lets emissions arrive on any thread. LiveData may merge quick successive
        // posts, so observers can miss all but the latest one.
        addDisposable(bleAddress, thv3ListenQuickAccessReq.subscribe(
            params = Thv3OpenAppUseCase.Params(bleAddress),
            onError = {
                Timber.d("addListener error $it")
                mutableErrors.postValue(it.asLiveEvent())
            },
            onComplete = {},
            onNext = { request -> requestLiveData.postValue(request.asLiveEvent()) }
        ))
    }

    /**
     * notify about openApp requests from watch
     */
    fun observeOpenAppRequests(): LiveData<Event<Pair<Thv3OpenAppRequest, Thv3Device>>> =
        requestLiveData

}
