/*
 * Sends control-app settings to a device and then stores them locally. The repository call runs on
 * the IO dispatcher. For each Unit it emits, the collector reads the device entity and saves a
 * copy with controlApps set to the requested map. Only then is Unit forwarded downstream.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3ControlApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class Thv3SetControlAppsUseCase(
    private val thv3Repository: Thv3Repository,
    private val thv3Repository2: Thv3DeviceRepository,
    private val dispatchersProvider: IDispatchersProvider
) {
    fun setControlsApps(
        deviceAddress: String,
        controlsMap: Map<Thv3ControlApp, Boolean>
    ): Flow<Unit> = SetControlAppsFlow(
        flow = thv3Repository.setControlApps(deviceAddress, controlsMap)
            .flowOn(dispatchersProvider.io),
        deviceAddress = deviceAddress,
        controlsMap = controlsMap
    )

    /**
     * Declared inner so the collector can reach thv3Repository2.
     */
    private inner class SetControlAppsFlow(
        private val flow: Flow<Unit>,
        private val deviceAddress: String,
        private val controlsMap: Map<Thv3ControlApp, Boolean>,
    ) : Flow<Unit> {

        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(
                SetControlAppsCollector(collector)
            )
        }

        inner class SetControlAppsCollector(private val collector: FlowCollector<Unit>) :
            FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                // This runs in the collector's context, because flowOn only moves the upstream
                // repository call to IO.
                val deviceBD = thv3Repository2.getDeviceEntity(deviceAddress)

                // The copy replaces the whole controlApps map, so apps absent from controlsMap are
                // not kept.
                thv3Repository2.insertDbEntity(deviceBD.copy(controlApps = controlsMap))

                collector.emit(Unit)
            }
        }
    }
}
