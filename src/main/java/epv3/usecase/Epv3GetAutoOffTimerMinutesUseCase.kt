/*
 * Fetches the current auto-off minutes as the first value of the repository flow, waiting at most
 * 10 seconds.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

class Epv3GetAutoOffTimerMinutesUseCase(
    private val epv3Repository: Epv3Repository,
) {
    suspend fun getAutoOffMinutes(): Epv3AutoOffMinutes {
        val autoOffMinutesFlow = epv3Repository.getAutoOffTimer()
        // A timeout yields null, which the elvis operator turns into LvTimeoutException.
        return withTimeoutOrNull(10000L) { autoOffMinutesFlow.first() } ?: throw LvTimeoutException
    }
}
