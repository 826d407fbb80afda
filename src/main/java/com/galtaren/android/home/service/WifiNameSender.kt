/*
 * Starts the use case on each `sendWifiName` call, logging its error or completion, and collects
 * every subscription so that `dispose` cancels all of them together.
 */
package com.galtaren.android.home.service

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import logging.AppLogger
import thv3.usecase.ReleaseDeviceUseCase

internal class WifiNameSender(private val sendWifiNameToWatches: ReleaseDeviceUseCase) {

    private val disposables = CompositeDisposable()

    fun dispose() {
        // After this, subscriptions added by later calls are disposed as soon as they are added.
        disposables.dispose()
    }

    fun sendWifiName() {
        AppLogger.info("sendWifiNameToWatches")
        sendWifiNameToWatches.subscribe(
            { e -> AppLogger.error("sendWifiNameToWatches onError $e") },
            { AppLogger.info("sendWifiNameToWatches onComplete") }
        ).addTo(disposables)
    }
}
