package health2

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.model.Thv3Device
import g00.b_2
import app.health3.Thv3HealthAppRepository
import mydevices.repository.MyDevicesRepository

/**
 * Use case to schedule health synchronizations for authorized health data types of the paired devices
 */
class ScheduleHealthSyncs(
    private val listHealthApps: ListHealthApps,
    private val devicesRepository: MyDevicesRepository,
    private val healthAppRepository: Thv3HealthAppRepository
) : CompletableUseCase() {

    /**
     * Devices that are not Thv3Device, or are not paired, are skipped. ListHealthApps yields only
     * the default app, so nothing is scheduled when currentHealthApp differs from it.
     */
    override fun build(): b_2 {
        // The app list is built once per device. Example: two paired devices and three authorized
        // types give six scheduleRecurrentSync calls. An unsupported app, or an empty type set,
        // gives none.
        return devicesRepository.retrieveSavedDevices()
            .s { savedDeviceList ->
                savedDeviceList
                    .filterIsInstance<Thv3Device>()
                    .filter(Thv3Device::isPaired)
                    .map { device ->
                        listHealthApps.build(EHealthApp.values().toSet())
                            .P()
                            // Schedule sync on each health app
                            .s { appStates ->
                                appStates
                                    .filter { it.key == healthAppRepository.currentHealthApp() }
                                    .filter { it.value.isSupported }
                                    .map { (app, state) ->
                                        state.authorizedDataTypes
                                            .map { dataType ->
                                                // Issue scheduleRecurrentSync
                                                healthAppRepository.scheduleRecurrentSync(device.bleAddress, app, dataType)
                                            }
                                    }
                                    .flatten()
                                    .let { b_2.v(it) }
                            }
                    }.let { b_2.v(it) }
            }
    }
}
