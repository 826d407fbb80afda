/*
 * Starts a connection to a speaker through the repository and turns each Boolean the repository
 * emits into the same device when it is true.
 */
package dratero

import app.exception.ConnectionException
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import speaker.horizon.DrateRoRepository

class P15SpeakerConnectViaBleUseCase(
    private val drateRoRepository2: DrateRoRepository
) {

    @Throws(ConnectionException::class)
    fun connectViaBle(
        drateRoDevice: DrateRoDevice,
        autoSwitchBT: Boolean
    ): Flow<DrateRoDevice> {
        return drateRoRepository2.connectToSpeaker(
            drateRoDevice = drateRoDevice,
            autoSwitchToBluetooth = autoSwitchBT
        )
            .map { result ->
                if (!result) {
                    // A false result throws inside map, which ends the flow and passes this
                    // ConnectionException to the collector.
                    throw ConnectionException()
                } else {
                    drateRoDevice
                }
            }
    }

}
