/*
 * Tracks wifi requests from BLE-connected watches and the answer sent back. listenWifiReq
 * subscribes per address and publishes each incoming request, while replyWifiReq and
 * replyWifiReqCancel send an answer and record true or false on success. Failures from any of the
 * three use cases are posted to the inherited mutableErrors. Both values start as an empty
 * Optional and return to empty through the reset methods.
 */
package com.galtaren.android.thv3.wifisharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.data.thv3.model.Thv3WifiReq
import java.util.Optional
import app.ui2.asLiveEvent
import app.ui2.asOptional
import logging.AppLogger
import io.reactivex.rxkotlin.addTo
import app.thv3.shared.BleConnectionRegistry
import thv3.usecase.ObserveWifiUseCase
import thv3.usecase.Thv3RemoveDeviceUseCase
import thv3.usecase.Thv3SetWifiCredentialsUseCase

class Thv3WifiSharingModel(
    private val thv3ListenWifiReq: ObserveWifiUseCase,
    private val thv3ReplyWifiReq: Thv3SetWifiCredentialsUseCase,
    private val thv3ReplyWifiReqCancel: Thv3RemoveDeviceUseCase
) : BleConnectionRegistry() {

    // Watch's request to access an SSID
    private val wifiReqResult = MutableLiveData<Optional<Thv3WifiReq>>(Optional.empty())

    private val sharingResult = MutableLiveData<Optional<Boolean>>(Optional.empty())

    fun listenWifiReq(bleAddress: String) {
        // The subscription is registered under the BLE address in the inherited registry. The last
        // lambda handles each emitted request and the middle one does nothing.
        addDisposable(
            bleAddress,
            thv3ListenWifiReq.subscribe(
                ObserveWifiUseCase.Params(bleAddress),
                {
                    AppLogger.debug("addListener error $it")
                    mutableErrors.postValue(it.asLiveEvent())
                },
                {
                },
                {
                    AppLogger.debug("thv3ListenWifiReq $this")
                    // The sharing result is set back to false before the new request is published,
                    // so a true left over from an earlier reply does not carry over to this
                    // request.
                    sharingResult.postValue(false.asOptional())
                    wifiReqResult.postValue(it.asOptional())
                })
        )
    }

    fun getWifiReqState(): LiveData<Optional<Thv3WifiReq>> {
        return wifiReqResult
    }

    /**
     * Unlike the listener, this subscription goes into the shared disposables rather than being
     * tied to the address; the encrypt value is passed through to the use case untouched.
     */
    fun replyWifiReq(bleAddress: String, ssid: String, password: String, encrypt: String) {
        thv3ReplyWifiReq.subscribe(
            Thv3SetWifiCredentialsUseCase.Params(
                bleAddress, ssid, password, encrypt
            ),
            {
                AppLogger.debug("replyWifiReq error $it")
                mutableErrors.postValue(it.asLiveEvent())
            },
            { sharingResult.postValue(true.asOptional()) }
        ).addTo(getDisposables())
    }

    fun replyWifiReqCancel(bleAddress: String) {
        thv3ReplyWifiReqCancel.subscribe(
            Thv3RemoveDeviceUseCase.Params(
                bleAddress,
            ),
            {
                AppLogger.debug("replyWifiReqCancel error $it")
                mutableErrors.postValue(it.asLiveEvent())
            },
            { sharingResult.postValue(false.asOptional()) }
        ).addTo(getDisposables())
    }

    /**
     * postValue delivers the empty Optional later on the main thread, not before this call
     * returns.
     */
    fun resetSharingResult() {
        sharingResult.postValue(Optional.empty())
    }

    fun resetWifiReqResult() {
        wifiReqResult.postValue(Optional.empty())
    }
}
