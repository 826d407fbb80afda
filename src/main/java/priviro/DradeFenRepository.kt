/*
 * Room access for DradeFenEntity rows, offering each operation in RxJava, coroutine or Flow form.
 * It covers full-table reads, lookup by macAddress, insert-or-replace, and deletes.
 */
package priviro

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import dradefen.model.DradeFenEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DradeFenRepository {

    /**
     * A Single delivers one query result and does not re-emit when the table changes.
     */
    @Query("SELECT * FROM DradeFenEntity")
    fun observeSpeakers(): Single<List<DradeFenEntity>>

    @Query("SELECT * FROM DradeFenEntity")
    suspend fun loadSpeakers(): List<DradeFenEntity>

    /**
     * The Flow re-emits on table changes and emits null while no row has that address.
     */
    @Query("SELECT * FROM DradeFenEntity WHERE macAddress = :macAddress")
    fun observeSpeakerByMac(macAddress: String): Flow<DradeFenEntity?>

    /**
     * REPLACE overwrites an existing row with the same primary key, so this inserts or updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSpeaker(dradeFenEntity: DradeFenEntity)

    @Delete
    fun removeSpeakerCompletable(dradeFenEntity: DradeFenEntity): Completable

    @Query("SELECT * FROM DradeFenEntity WHERE macAddress = :macAddress")
    suspend fun getSpeakerByMac(macAddress: String): DradeFenEntity?

    @Delete
    suspend fun deleteSpeaker(dradeFenEntity: DradeFenEntity)
}
