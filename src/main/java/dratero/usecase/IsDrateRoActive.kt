package dratero.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import speaker.horizon.DrateRoRepository

class IsDrateRoActive(private val drateRoRepository2: DrateRoRepository) {
    /**
     * Result comes from retrieveAirPlayHomeStatus. A timeout is declared as LvTimeoutException.
     */
    @Throws(LvTimeoutException::class)
    suspend fun isActive(): Boolean = drateRoRepository2.retrieveAirPlayHomeStatus()
}
