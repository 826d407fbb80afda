package app.epv3.data

import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import device.DeviceDao
import device.db.DeviceDBEntity
import device.mapper.Epv3DeviceDBEntityMapper
import device.model.DeviceEntity
import g00.Single
import q40.Flow
import q40.FlowKt
import u80.Timber

class Epv3RoomDataSource(
    private val epv3DeviceDao: DeviceDao,
    private val epv3DeviceDBEntityMapper: Epv3DeviceDBEntityMapper,
    private val schedulersProvider: ISchedulersProvider
) {

    fun clearAllDevices() {
        Timber.a("clearAllDevices")
        // This is not a suspending function, so the DAO call runs on the calling thread.
        epv3DeviceDao.clearAll()
    }

    suspend fun getAllDevices(): List<DeviceEntity> {
        return epv3DeviceDao.getAll().map { entity -> epv3DeviceDBEntityMapper.toDeviceEntity(entity) }
    }

    fun getAllDevicesSingle(): Single<List<DeviceEntity>> {
        // subscribeOn moves the DAO query onto the io scheduler. The entity mapping below also
        // runs there, because no observeOn comes in between.
        val devicesSingle = epv3DeviceDao.getAllSingle()
            .subscribeOn(schedulersProvider.io)
            .map { list ->
                list.map { entity -> epv3DeviceDBEntityMapper.toDeviceEntity(entity) }
            }
        val params = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("getAllDevicesSingle", params, "Single",
            List::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("getAllDevicesSingle", params, "Single",
            List::class.java.simpleName) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("getAllDevicesSingle", params, "Single",
            List::class.java.simpleName) + "error "
        // The debug hook receives the logging method but hands the source single back unchanged.
        val withDebug: ((String, String, Throwable?) -> Unit) -> Single<List<DeviceEntity>> = { devicesSingle }
        return withDebug { debugTag, message, e -> Timber.tag(debugTag).b(e, message) }
    }

    suspend fun saveDevice(device: DeviceEntity) {
        // This logs the whole device entity.
        Timber.a("saveDevice ${"device" to device}")
        epv3DeviceDao.saveDevice(epv3DeviceDBEntityMapper.toDbEntity(device))
    }

    /**
     * This returns the database entity unmapped, or null when no device has that address.
     */
    suspend fun getDevice(deviceAddress: String): DeviceDBEntity? {
        return epv3DeviceDao.getDevice(deviceAddress)
    }

    fun observeDevice(bluetoothAddress: String): Flow<DeviceDBEntity> {
        return FlowKt.y(epv3DeviceDao.observeDevice(bluetoothAddress))
    }

    suspend fun removeDevice(bleAddress: String) {
        epv3DeviceDao.removeDevice(bleAddress)
    }

    suspend fun updateDevice(device: DeviceDBEntity) {
        Timber.a("updateDevice ${"device" to device}")
        epv3DeviceDao.updateDevice(device)
    }

    /**
     * Firmware is keyed by serial number, while the other updates are keyed by device address.
     */
    suspend fun updateFirmware(serialNumber: String, firmwareVersion: String) {
        epv3DeviceDao.updateFirmware(serialNumber, firmwareVersion)
    }

    suspend fun refreshDevice(deviceAddress: String) {
        epv3DeviceDao.refreshDevice(deviceAddress)
    }

    /**
     * The left and right serial numbers are assigned separately, each to the device found by its
     * address.
     */
    suspend fun assignLeftSerialNumber(serialNumberLeft: String, deviceAddress: String) {
        epv3DeviceDao.assignLeftSerialNumber(serialNumberLeft, deviceAddress)
    }

    suspend fun assignRightSerialNumber(serialNumberRight: String, deviceAddress: String) {
        epv3DeviceDao.assignRightSerialNumber(serialNumberRight, deviceAddress)
    }
}
