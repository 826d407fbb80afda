/*
 * Combines the selectable auto-off minute options with the currently set minutes into one
 * Epv3AutoOff value.
 */
package epv3.usecase

import com.galtaren.epv3Data.model.Epv3AutoOff
import com.galtaren.epv3Data.repository.Epv3Repository

class Epv3GetAutoOffTimerUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3GetAutoOffTimerMinutesUseCase: Epv3GetAutoOffTimerMinutesUseCase
) {
    suspend fun getAutoOffTimer(): Epv3AutoOff {
        val options = epv3Repository.getAutoOffMinutesList()
        // This call can throw LvTimeoutException after up to 10 s, which discards the options
        // already fetched.
        val minutes = epv3GetAutoOffTimerMinutesUseCase.getAutoOffMinutes()
        return Epv3AutoOff(options, minutes)
    }
}
