package com.galtaren.android.myhome

import app.mydevices.GetAllSavedDevicesUseCase
import com.galtaren.data.thv3.model.Thv3Device
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implement the flow collector to receive each device list state and map it to a [Thv3Device] list
 */
internal class DeviceItemMapper(
    private val collector: FlowCollector<List<Thv3Device>>
) : FlowCollector<GetAllSavedDevicesUseCase.DeviceListState> {
    override suspend fun emit(value: GetAllSavedDevicesUseCase.DeviceListState) =
        collector.emit(
            when (value) {
                // Idle still emits an empty list, so the collector runs. Non-THV3 devices are
                // dropped, and the order of the rest is kept.
                GetAllSavedDevicesUseCase.DeviceListState.Idle -> listOf()
                is GetAllSavedDevicesUseCase.DeviceListState.Success -> value.devices.mapNotNull {
                    (it.device as? Thv3Device)
                }
            }
        )
}
