package priviro

import io.reactivex.Completable
import io.reactivex.Single
import dradefen.model.DradeFenEntity
import kotlinx.coroutines.flow.Flow

/**
 * Mixes Rx types with coroutines and Flow. Only the two lookups by MAC address can yield null.
 */
interface DradeFenRepository {

    fun observeSpeakers(): Single<List<DradeFenEntity>>

    suspend fun loadSpeakers(): List<DradeFenEntity>

    fun observeSpeakerByMac(macAddress: String): Flow<DradeFenEntity?>

    suspend fun updateSpeaker(dradeFenEntity: DradeFenEntity)

    fun removeSpeakerCompletable(dradeFenEntity: DradeFenEntity): Completable

    suspend fun getSpeakerByMac(macAddress: String): DradeFenEntity?

    suspend fun deleteSpeaker(dradeFenEntity: DradeFenEntity)
}
