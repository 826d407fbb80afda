/*
 * Room queries for the earphone device table. They read the whole table, watch or fetch one device
 * by Bluetooth address, update single columns by address, and update firmware by either earbud's
 * serial number. The update and delete methods without suspend block the calling thread, and under
 * Room's default settings they must not be called on the main thread.
 */
package device

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import device.model.Epv3DeviceEntity
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/**
 * Access to the Epv3DeviceDBEntity table, keyed by bleAddress. DeviceDaoImpl is the implementation
 * Room generated for it.
 */
@Dao
interface DeviceDao {

    /**
     * A Single emits one snapshot. Table changes after that are not delivered, unlike the Flow of
     * observeDevice.
     */
    @Query("SELECT * FROM Epv3DeviceDBEntity")
    fun observeAllDevices(): Single<List<Epv3DeviceEntity>>

    /**
     * With REPLACE, a row that clashes on a key or unique column is overwritten instead of failing
     * the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDevice(device: Epv3DeviceEntity)

    /**
     * A null address matches no row, because = NULL is never true in SQL.
     */
    @Query("UPDATE Epv3DeviceDBEntity SET serialNumberLeft = :serialNumber WHERE bleAddress = :address")
    fun updateSerialLeft(serialNumber: String?, address: String?)

    @Query("UPDATE Epv3DeviceDBEntity SET serialNumberRight = :serialNumber WHERE bleAddress = :address")
    fun updateSerialRight(serialNumber: String?, address: String?)

    @Query("DELETE FROM Epv3DeviceDBEntity")
    fun deleteAllDevices()

    /** Emits null while no device has [address]. */
    @Query("SELECT * FROM Epv3DeviceDBEntity WHERE bleAddress = :address")
    fun observeDevice(address: String?): Flow<Epv3DeviceEntity?>

    @Query("SELECT * FROM Epv3DeviceDBEntity")
    suspend fun getAllDevices(): List<Epv3DeviceEntity>

    /**
     * Only lastUse changes. An address with no row updates nothing.
     */
    @Query("UPDATE Epv3DeviceDBEntity SET lastUse = :timestamp WHERE bleAddress = :address")
    suspend fun updateLastUse(address: String?, timestamp: Long)

    /**
     * The row is matched by the entity's primary key, and with no match nothing is written.
     */
    @Update
    suspend fun updateDevice(device: Epv3DeviceEntity)

    @Query("DELETE FROM Epv3DeviceDBEntity WHERE bleAddress = :address")
    suspend fun deleteDevice(address: String?)

    /**
     * A serial found in either the left or the right column sets that device's firmwareVersion. A
     * null serialNumber matches no row.
     */
    @Query("UPDATE Epv3DeviceDBEntity SET firmwareVersion = :firmwareVersion WHERE serialNumberLeft = :serialNumber or serialNumberRight = :serialNumber")
    suspend fun updateFirmwareVersion(serialNumber: String?, firmwareVersion: String?)

    /** Null when no device has [address]. */
    @Query("SELECT * FROM Epv3DeviceDBEntity WHERE bleAddress = :address")
    suspend fun findDevice(address: String?): Epv3DeviceEntity?
}
