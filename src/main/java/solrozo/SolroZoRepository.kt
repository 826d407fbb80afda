/*
 * Repository that saves SolroZo entities and lists them by passing each call to the injected
 * device list.
 */
package solrozo

import app.speaker.repository.DeviceListRepository
import db.iot.SolroZoEntity

class SolroZoRepository(private val solroZoDao: DeviceListRepository) {
    fun save(solroZoDBEntity: SolroZoEntity) {
        solroZoDao.addDevice(solroZoDBEntity)
    }

    fun getAll(): List<SolroZoEntity> {
        return solroZoDao.getDevices()
    }
}
