/*
 * Room data access for stored speaker device records in table speaker_devices_info_horizon, looked
 * up and deleted by serialNumber.
 */
package ralnoto

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DrateRoDeviceDao {

    /**
     * A row that conflicts with an existing one is dropped and the stored row kept, so changing a
     * device goes through update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(deviceInfo: DrateRoDeviceDBEntity)

    /**
     * Returns null when no row has this serial number; getBySerialNumber runs the same query.
     */
    @Query("SELECT * FROM speaker_devices_info_horizon WHERE serialNumber = :speakerSerialNumber LIMIT 1")
    fun findBySerialNumber(speakerSerialNumber: String): DrateRoDeviceDBEntity?

    @Query("DELETE FROM speaker_devices_info_horizon")
    fun deleteAll()

    /**
     * Room matches the row to change by the entity's primary key.
     */
    @Update
    fun update(deviceInfo: DrateRoDeviceDBEntity)

    /** Observable variant */
    @Query("SELECT * FROM speaker_devices_info_horizon WHERE serialNumber = :speakerSerialNumber LIMIT 1")
    fun observeBySerialNumber(speakerSerialNumber: String): Flow<DrateRoDeviceDBEntity?>

    /** Snapshot of all devices */
    @Query("SELECT * FROM speaker_devices_info_horizon")
    suspend fun getAll(): List<DrateRoDeviceDBEntity>

    @Query("SELECT * FROM speaker_devices_info_horizon WHERE serialNumber = :speakerSerialNumber LIMIT 1")
    fun getBySerialNumber(speakerSerialNumber: String): DrateRoDeviceDBEntity?

    @Query("DELETE FROM speaker_devices_info_horizon WHERE serialNumber = :speakerSerialNumber")
    fun deleteBySerialNumber(speakerSerialNumber: String)
}
