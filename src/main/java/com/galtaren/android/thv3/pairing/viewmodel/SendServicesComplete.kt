/*
 * When invoked, logs the captured sources map, sets loading to false, then publishes that same map
 * as a one-shot live event.
 */
package com.galtaren.android.thv3.pairing.viewmodel

import app.ui2.asLiveEvent
import com.galtaren.data.thv3.model.Thv3SourcesMap
import logging.AppLogger

internal class SendServicesComplete(
    private val sourcesMap: Thv3SourcesMap,
    private val model: Thv3PairingSharedViewModel,
) : () -> Unit {
    override fun invoke() {
        AppLogger.log("sendServices onComplete $sourcesMap")

        model.loadingLiveData.postValue(false)
        model.sourcesLiveData.postValue(sourcesMap.asLiveEvent())
    }
}
