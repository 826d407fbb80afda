package app.speaker2

import kotlinx.coroutines.flow.Flow
import priviro.DradeFenRepository as DradeFenDao
import dradefen.model.DradeFenEntity
import kotlinx.coroutines.flow.filterNotNull

/**
 * Every call delegates to DradeFenDao and nothing is cached here.
 */
class DradeFenRepository(
    private val dradeFenDao: DradeFenDao,
) {
    suspend fun getAllSpeakers(): List<DradeFenEntity> = dradeFenDao.loadSpeakers()

    suspend fun getSpeaker(macAddress: String): DradeFenEntity? = dradeFenDao.getSpeakerByMac(macAddress)

    suspend fun saveSpeaker(dradeFenEntity: DradeFenEntity) {
        dradeFenDao.updateSpeaker(dradeFenEntity)
    }

    /**
     * The DAO flow passes through filterNotNull before it is returned, so no null reaches the caller.
     */
    fun observeSpeaker(macAddress: String): Flow<DradeFenEntity?> = dradeFenDao.observeSpeakerByMac(macAddress).filterNotNull()

    suspend fun removeSpeaker(dradeFenEntity: DradeFenEntity) {
        dradeFenDao.deleteSpeaker(dradeFenEntity)
    }
}
