/*
 * Deletes all stored speaker rows and reads them back through the mapper as entities. The read
 * runs on the supplied IO dispatcher while blocking the calling thread until the list is ready.
 */
package app.fendatro

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity
import kotlinx.coroutines.runBlocking
import ralnoto.DrateRoDeviceDao
import horizon.speaker.mapper.DrateRoDeviceMapper

class DrateRoDbManager(
    drateRoDeviceDao: DrateRoDeviceDao,
    drateRoDeviceDBEntityMapper: DrateRoDeviceMapper,
    private val dispatchers: IDispatchersProvider,
) {

    private val dao = drateRoDeviceDao
    private val mapper = drateRoDeviceDBEntityMapper

    fun clearAll() {
        // Runs on the caller's thread, unlike getAllSpeakers, which switches to the IO dispatcher.
        dao.deleteAll()
    }

    @Throws(InterruptedException::class)
    fun getAllSpeakers(): List<DrateRoDeviceEntity> {
        return runBlocking(context = dispatchers.io) {
            val allSpeakers = dao.getAll()
            mapper.toEntityList(allSpeakers)
        }
    }
}
