package dratero.usecase

import app.speaker5.SpeakerBatteryLevel
import kotlinx.coroutines.flow.Flow
import speaker.horizon.DrateRoRepository

class DrateRoStateUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * Emits the repository's battery level. Values may be null.
     */
    fun observeBatteryLevel(speakerSerialNumber: String): Flow<SpeakerBatteryLevel?> =
        drateRoRepository2.observeBatteryLevel(speakerSerialNumber)

    /**
     * Reads the battery level of every speaker, since the repository call takes no serial number.
     */
    suspend fun readBatteryLevel() {
        drateRoRepository2.readBatteryLevel()
    }
}
