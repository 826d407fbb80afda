/*
 * Turns a flow of saved-device states into a flow of THV3 device lists by collecting the upstream
 * through a DeviceItemMapper that wraps the caller's collector.
 */
package com.galtaren.android.myhome

import app.mydevices.GetAllSavedDevicesUseCase
import com.galtaren.data.thv3.model.Thv3Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps each [GetAllSavedDevicesUseCase.DeviceListState] to its list of [Thv3Device]
 */
class DeviceFlowCollector(private val upstream: Flow<GetAllSavedDevicesUseCase.DeviceListState>) :
    Flow<List<Thv3Device>> {
    override suspend fun collect(collector: FlowCollector<List<Thv3Device>>) {
        // Nothing upstream runs until collect is called, and each call collects the upstream
        // again.
        upstream.collect(
            DeviceItemMapper(collector)
        )
    }
}
