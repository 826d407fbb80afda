/*
 * Stores and reads DrateRo speakers keyed by serial number through DrateRoDeviceDao, converting
 * with DrateRoDeviceMapper at every boundary. Reads go dao first, then mapper.toEntity; writes go
 * mapper.toDbEntity first, then dao. Lookups differ on a missing row: getSpeaker throws
 * DataMappingException, while findDbSpeaker and findSpeakerOrNull return null. observeSpeaker
 * drops null rows and maps each remaining row as it is emitted, through SpeakerFlowWrapper.
 */
package speaker.horizon

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity
import horizon.speaker.mapper.DrateRoDeviceMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import ralnoto.DrateRoDeviceDao
import timber.log.Timber

class DrateRoRoomDataSource(
    private val dao: DrateRoDeviceDao,
    private val mapper: DrateRoDeviceMapper
) {
    suspend fun getAllSpeakers(): List<DrateRoDeviceEntity> =
        mapper.toEntityList(dao.getAll())

    fun findDbSpeaker(speakerSerialNumber: String): DrateRoDeviceDBEntity? =
        dao.getBySerialNumber(speakerSerialNumber)

    /**
     * A missing row throws before the mapper runs; this lookup uses dao.findBySerialNumber, unlike
     * findDbSpeaker, which uses getBySerialNumber.
     */
    @Throws(DataMappingException::class)
    fun getSpeaker(speakerSerialNumber: String): DrateRoDeviceEntity =
        mapper.toEntity(dao.findBySerialNumber(speakerSerialNumber) ?: throw DataMappingException())

    /**
     * A missing row yields null without calling the mapper.
     */
    fun findSpeakerOrNull(speakerSerialNumber: String): DrateRoDeviceEntity? =
        findDbSpeaker(speakerSerialNumber)?.let(mapper::toEntity)

    @Throws(DataMappingException::class)
    fun insertSpeaker(drateRoDeviceDBEntity: DrateRoDeviceEntity) {
        dao.insert(mapper.toDbEntity(drateRoDeviceDBEntity))
    }

    /**
     * Null emissions, such as while no row exists for the serial, are skipped rather than ending
     * the flow; mapping happens per emission inside the wrapper.
     */
    fun observeSpeaker(speakerSerialNumber: String): Flow<DrateRoDeviceEntity> =
        SpeakerFlowWrapper(dao.observeBySerialNumber(speakerSerialNumber).filterNotNull(), mapper)

    fun deleteSpeaker(speakerSerialNumber: String) {
        dao.deleteBySerialNumber(speakerSerialNumber)
    }

    @Throws(DataMappingException::class)
    fun updateSpeaker(drateRoDeviceDBEntity: DrateRoDeviceEntity) {
        // The Pair prints as "(drateRoDeviceDBEntity, <entity toString>)".
        Timber.d("updateSpeaker: ${"drateRoDeviceDBEntity" to drateRoDeviceDBEntity}")

        dao.update(
            mapper.toDbEntity(drateRoDeviceDBEntity)
        )
    }

    /**
     * Behaves like a map over the upstream flow: collecting it collects the DAO flow anew and
     * converts each row.
     */
    class SpeakerFlowWrapper(
        private val flow: Flow<DrateRoDeviceDBEntity>,
        private val mapper: DrateRoDeviceMapper
    ) : Flow<DrateRoDeviceEntity> {

        override suspend fun collect(collector: FlowCollector<DrateRoDeviceEntity>) {
            flow.collect(SpeakerEntityMapCollector(collector, mapper))
        }

        class SpeakerEntityMapCollector(
            private val collector: FlowCollector<DrateRoDeviceEntity>,
            private val mapper: DrateRoDeviceMapper
        ) : FlowCollector<DrateRoDeviceDBEntity> {

            /**
             * If toEntity throws, the exception propagates out of collect and ends that
             * collection.
             */
            override suspend fun emit(value: DrateRoDeviceDBEntity) {
                collector.emit(mapper.toEntity(value))
            }
        }
    }
}
