/*
 * Passes a factory reset request straight to DrateRoRepository and returns its result.
 */
package speaker

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues
import speaker.horizon.DrateRoRepository

/**
 * High level operation for factory resetting a Horizon speaker.
 */
class SpeakerConnector(private val drateRoRepository2: DrateRoRepository) {

    @Throws(LvTimeoutException::class)
    suspend fun doFactoryReset(speakerSerialNumber: String, currentConnectionType: DrateRoConnectionStatusValues, clearDB: Boolean): Boolean =
        drateRoRepository2.doFactoryReset(speakerSerialNumber, currentConnectionType, clearDB)
}
