/*
 * Schedules recurrent health syncs for each paired Thv3 device among the saved devices. For every
 * such device it takes one snapshot of the app-state map from ListHealthApps and keeps the entry
 * matching the repository's current health app, if that app is supported. It then calls
 * scheduleRecurrentSync for each authorized data type, and all of these Completables are merged
 * into one.
 */
package health2

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.model.Thv3Device
import io.reactivex.Completable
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

    override fun build(): Completable {
        // ListHealthApps only yields the default app, so nothing is scheduled when the current app
        // differs from it. With no paired devices or no authorized types the merges are empty and
        // complete at once. firstOrError fails if the app map never emits, and any failed schedule
        // fails the whole merge.
        return devicesRepository.retrieveSavedDevices()
            .flatMapCompletable { savedDeviceList ->
                savedDeviceList
                    .filterIsInstance<Thv3Device>()
                    .filter(Thv3Device::isPaired)
                    .map { device ->
                        listHealthApps.build(EHealthApp.values().toSet())
                            .firstOrError()
                            // Schedule sync on each health app
                            .flatMapCompletable { appStates ->
                                appStates
                                    .filter { it.key == healthAppRepository.getCurrentHealthApp() }
                                    .filter { it.value.isSupported }
                                    .map { (app, state) ->
                                        state.authorizedDataTypes
                                            .map { dataType ->
                                                // Issue scheduleRecurrentSync
                                                healthAppRepository.scheduleRecurrentSync(device.bleAddress, app, dataType)
                                            }
                                    }
                                    .flatten()
                                    .let { Completable.merge(it) }
                            }
                    }.let { Completable.merge(it) }
            }
    }
}
