package speaker.horizon

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity
import horizon.speaker.mapper.DrateRoDeviceMapper
import q40.h_2
import q40.i_2
import q40.y
import ralnoto.DrateRoDeviceDao
import u80.a_2

class DrateRoRepository2(
    private val dao: DrateRoDeviceDao,
    private val mapper: DrateRoDeviceMapper
) {
    suspend fun getAllSpeakers(): List<DrateRoDeviceEntity> =
        mapper.toEntityList(dao.getAll())

    fun findDbSpeaker(speakerSerialNumber: String): DrateRoDeviceDBEntity? =
        dao.getBySerialNumber(speakerSerialNumber)

    /**
     * This uses a different DAO query than findDbSpeaker and has no null check, so a
     * DataMappingException from the mapper reaches the caller.
     */
    @Throws(DataMappingException::class)
    fun getSpeaker(speakerSerialNumber: String): DrateRoDeviceEntity =
        mapper.toEntity(dao.findBySerialNumber(speakerSerialNumber))

    /**
     * Returns null when no row matches the serial number. The mapper runs only when a row is
     * found.
     */
    fun findSpeakerOrNull(speakerSerialNumber: String): DrateRoDeviceEntity? =
        findDbSpeaker(speakerSerialNumber)?.let(mapper::toEntity)

    @Throws(DataMappingException::class)
    fun insertSpeaker(drateRoDeviceDBEntity: DrateRoDeviceEntity) {
        dao.insert(mapper.toDbEntity(drateRoDeviceDBEntity))
    }

    /**
     * Rows are mapped one by one as they are collected, so a mapping failure surfaces in the
     * collector rather than in this call.
     */
    fun observeSpeaker(speakerSerialNumber: String): h_2<DrateRoDeviceEntity> =
        SpeakerFlowWrapper(dao.observeBySerialNumber(speakerSerialNumber).y(), mapper)

    fun deleteSpeaker(speakerSerialNumber: String) {
        dao.deleteBySerialNumber(speakerSerialNumber)
    }

    @Throws(DataMappingException::class)
    fun updateSpeaker(drateRoDeviceDBEntity: DrateRoDeviceEntity) {
        // The entity is logged before mapping, so it is recorded even if toDbEntity throws.
        a_2.a.a("updateSpeaker: ${"drateRoDeviceDBEntity" to drateRoDeviceDBEntity}")

        dao.update(
            mapper.toDbEntity(drateRoDeviceDBEntity)
        )
    }

    class SpeakerFlowWrapper(
        private val flow: h_2<DrateRoDeviceDBEntity>,
        private val mapper: DrateRoDeviceMapper
    ) : h_2<DrateRoDeviceEntity> {

        override suspend fun collect(collector: i_2<DrateRoDeviceEntity>) {
            flow.collect(SpeakerEntityMapCollector(collector, mapper))
        }

        class SpeakerEntityMapCollector(
            private val collector: i_2<DrateRoDeviceEntity>,
            private val mapper: DrateRoDeviceMapper
        ) : i_2<DrateRoDeviceDBEntity> {

            /**
             * Each DB row is converted before being passed downstream. Downstream never sees the
             * raw row.
             */
            override suspend fun emit(value: DrateRoDeviceDBEntity) {
                collector.emit(mapper.toEntity(value))
            }
        }
    }
}
