/*
 * Wraps the device DAO so callers can list, read, save, update and delete stored devices. Saving
 * and list reads convert between DeviceEntity and the database entity through the mapper.
 * Single-device reads and updateDevice pass Epv3DeviceEntity straight through. Suspend functions
 * serve coroutine callers, getAllDevicesSingle serves RxJava callers, and observeDevice returns a
 * Flow.
 */
package app.epv3.data

import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import device.DeviceDao
import device.mapper.Epv3DeviceDBEntityMapper
import device.model.DeviceEntity
import device.model.Epv3DeviceEntity
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import logging.AppLogger

class Epv3RoomDataSource(
    private val epv3DeviceDao: DeviceDao,
    private val epv3DeviceDBEntityMapper: Epv3DeviceDBEntityMapper,
    private val schedulersProvider: ISchedulersProvider
) {

    /**
     * Not a suspend function, so the DAO delete runs on whichever thread calls this.
     */
    fun clearAllDevices() {
        AppLogger.d("clearAllDevices")
        epv3DeviceDao.deleteAllDevices()
    }

    /**
     * Converts each stored row with the mapper; an empty table gives an empty list.
     */
    suspend fun getAllDevices(): List<DeviceEntity> {
        return epv3DeviceDao.getAllDevices().map { entity -> epv3DeviceDBEntityMapper.toDeviceEntity(entity) }
    }

    /**
     * The DAO query is subscribed on the provider's IO scheduler, and each emitted list is mapped
     * row by row to DeviceEntity, as in getAllDevices.
     */
    fun getAllDevicesSingle(): Single<List<DeviceEntity>> {
        val devicesSingle = epv3DeviceDao.observeAllDevices()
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
        return withDebug { debugTag, message, e -> AppLogger.tag(debugTag).d(e, message) }
    }

    suspend fun saveDevice(device: DeviceEntity) {
        AppLogger.d("saveDevice ${"device" to device}")
        epv3DeviceDao.insertDevice(epv3DeviceDBEntityMapper.toDbEntity(device))
    }

    /**
     * Returns the raw database entity, not a DeviceEntity, or null when the DAO finds no match.
     */
    suspend fun getDevice(deviceAddress: String): Epv3DeviceEntity? {
        return epv3DeviceDao.findDevice(deviceAddress)
    }

    /**
     * Null values from the DAO flow are dropped, so collectors only receive a present entity and
     * see nothing while the DAO emits null.
     */
    fun observeDevice(bluetoothAddress: String): Flow<Epv3DeviceEntity> {
        return epv3DeviceDao.observeDevice(bluetoothAddress).filterNotNull()
    }

    suspend fun removeDevice(bleAddress: String) {
        epv3DeviceDao.deleteDevice(bleAddress)
    }

    /**
     * Takes the database entity as is, without the mapper, unlike saveDevice.
     */
    suspend fun updateDevice(device: Epv3DeviceEntity) {
        AppLogger.d("updateDevice ${"device" to device}")
        epv3DeviceDao.updateDevice(device)
    }

    suspend fun updateFirmware(serialNumber: String, firmwareVersion: String) {
        epv3DeviceDao.updateFirmwareVersion(serialNumber, firmwareVersion)
    }

    /**
     * Stores the current wall-clock time in milliseconds as the device's last use.
     */
    suspend fun refreshDevice(deviceAddress: String) {
        epv3DeviceDao.updateLastUse(deviceAddress, System.currentTimeMillis())
    }

    suspend fun assignLeftSerialNumber(serialNumberLeft: String, deviceAddress: String) {
        epv3DeviceDao.updateSerialLeft(serialNumberLeft, deviceAddress)
    }

    suspend fun assignRightSerialNumber(serialNumberRight: String, deviceAddress: String) {
        epv3DeviceDao.updateSerialRight(serialNumberRight, deviceAddress)
    }
}
