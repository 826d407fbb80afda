/*
 * getDevices is a suspend call that returns the repository's getAllSpeakers list unchanged.
 */
package speaker2

import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker.horizon.DrateRoRepository

class DrateRoListUseCase(private val drateRoRepository2: DrateRoRepository) {

    suspend fun getDevices(): List<DrateRoDevice> {
        return drateRoRepository2.getAllSpeakers()
    }
}
