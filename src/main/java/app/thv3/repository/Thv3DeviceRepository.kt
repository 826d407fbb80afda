package app.thv3.repository

import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import app.thv3.db.Thv3DeviceDbEntity
import app.thv3.mapper.Thv3DeviceMapper
import device.storage.DeviceRepository

/**
 * Keeps the storage form (Thv3DeviceDbEntity) apart from the app form (Thv3Device), converting
 * with a separate mapper for each direction.
 */
class Thv3DeviceRepository(
    thv3DeviceDataSource: DeviceRepository,
    thv3DeviceEntityMapper: Thv3DeviceEntityMapper,
    thv3DeviceDBEntityMapper: Thv3DeviceMapper
) {

    private val dataSource = thv3DeviceDataSource
    private val entityMapper = thv3DeviceEntityMapper
    private val dbEntityMapper = thv3DeviceDBEntityMapper

    /**
     * Retrieve Device list from storage
     *
     * @return Device list
     */
    suspend fun getDevices(): List<Thv3Device> =
        dataSource.getDevices().map { dbEntityMapper.toThv3Device(it) }

    /**
     * Retrieve Device entity from storage
     *
     * @return Device entity
     */
    fun getDeviceEntity(bleAddress: String): Thv3DeviceDbEntity =
        dataSource.getDevice(bleAddress)!!

    /**
     * Retrieve Device from storage
     *
     * @return Device
     */
    fun getDevice(
        bleAddress: String
    ): Thv3Device {
        // Converting to the app form is always done through dbEntityMapper, the same mapper
        // getDevices uses.
        val device = getDeviceEntity(bleAddress)
        return dbEntityMapper.toThv3Device(device)
    }

    /**
     * Insert Device into storage
     *
     * @param thv3DeviceDBEntity is the Device to insert
     */
    fun insertDbEntity(thv3DeviceDBEntity: Thv3DeviceDbEntity) =
        dataSource.saveDevice(thv3DeviceDBEntity)

    /**
     * Save Device into storage
     *
     * @param device is the Device to save
     */
    fun saveDevice(
        device: Thv3Device
    ) {
        // Storage takes only the DB form, so the app form is converted with entityMapper first.
        val thv3DeviceDBEntity = entityMapper.transformToDB(device)
        insertDbEntity(thv3DeviceDBEntity)
    }

    /**
     * Read the stored Device entity and write it back to storage
     *
     * @param bleAddress is the address of the Device
     */
    fun deleteDevice(bleAddress: String) {
        val thv3DeviceDBEntity = getDeviceEntity(bleAddress)
        insertDbEntity(thv3DeviceDBEntity)
    }
}
