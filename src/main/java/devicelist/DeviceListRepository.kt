/*
 * Collects saved devices of every DeviceType into one list, and clears stored devices.
 * fetchDevicesDeferred picks one source for each type and converts its entries to Device models.
 * getAllDevices merges the per-type results and flattens them with DeviceListFlattener.
 */
package devicelist

import app.mapper.fendatro.DrateRoDeviceMapper
import app.fendatro.DrateRoDbManager
import app.thv3.mapper.Thv3DeviceMapper
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.repository.Epv3Repository
import device.storage.DeviceRepository
import io.reactivex.Completable
import io.reactivex.Single
import dradefen.BluetoothDeviceMapper
import ixtalix.SavedSpeakersRepositoryAdapter

class DeviceListRepository(
    private val thv3DeviceDataSource: DeviceRepository,
    private val epv3Repository: Epv3Repository,
    private val drateRoDbManager: DrateRoDbManager,
    private val thv3DeviceDBEntityMapper: Thv3DeviceMapper,
    private val drateRoDeviceEntityMapper: DrateRoDeviceMapper,
    private val dradeFenGetSaveDeviceUseCase: SavedSpeakersRepositoryAdapter,
    internal val dradeFenEntityMapper: BluetoothDeviceMapper,
) {

    /**
     * Re-reads the data source and remaps it on every access. bleAddresses builds on this, so each
     * read of either property repeats the query.
     */
    val thv3Devices: List<Thv3Device>
        get() = thv3DeviceDataSource.getDevices().map { thv3DeviceDBEntityMapper.toThv3Device(it) }

    val bleAddresses: List<String>
        get() = thv3Devices.map { it.bleAddress }

    /**
     * Defer waits until subscription to choose and read a source, so building the list in
     * getAllDevices reads nothing. The when must cover every DeviceType.
     */
    private fun fetchDevicesDeferred(
        watchComingFrom: DeviceType
    ): Single<List<Device>> = Single.defer {
        when (watchComingFrom) {
            DeviceType.SPEAKER_HORIZON -> Single.fromCallable {
                val fromDb = drateRoDbManager.getAllSpeakers()
                fromDb.map { device -> drateRoDeviceEntityMapper.toModel(device) }
            }

            DeviceType.WATCH_TAMBOUR_3 -> Single.fromCallable {
                val devicesFromDb = thv3DeviceDataSource.getDevices()
                devicesFromDb.map { device -> thv3DeviceDBEntityMapper.toThv3Device(device) }
            }

            DeviceType.EARPHONES -> epv3Repository.observeAllDevices()

            DeviceType.MINI_SPEAKER -> dradeFenGetSaveDeviceUseCase.createSavedSpeakersSingle()
                .map(DradeFenListMapper(this))

            DeviceType.UNKNOWN -> Single.just(emptyList())
        }
    }

    /**
     * The clears run in this order on subscription. If one throws, the rest are skipped and the
     * Completable errors.
     */
    fun clearAllCaches(): Completable = Completable.fromAction {
        drateRoDbManager.clearAll()
        thv3DeviceDataSource.clearAll()
        epv3Repository.clearAllDevices()
    }

    fun getAllDevices(): Single<List<Device>> {
        val devices = DeviceType.values().map(::fetchDevicesDeferred)
        // Merge emits each type's list as it completes, so the sublist order need not follow enum
        // order. Any failing source fails the whole result.
        return Single.merge(devices)
            .toList()
            .map(DeviceListFlattener)
    }
}
