package app.speaker2

import kotlinx.coroutines.flow.Flow
import dradefen.dao.DradeFenDao
import dradefen.model.DradeFenEntity
import q40.j_2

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
     * The DAO flow passes through j_2.y before it is returned, and it can emit null.
     */
    fun observeSpeaker(macAddress: String): Flow<DradeFenEntity?> = j_2.y(dradeFenDao.observeSpeakerByMac(macAddress))

    suspend fun removeSpeaker(dradeFenEntity: DradeFenEntity) {
        dradeFenDao.deleteSpeaker(dradeFenEntity)
    }
}
