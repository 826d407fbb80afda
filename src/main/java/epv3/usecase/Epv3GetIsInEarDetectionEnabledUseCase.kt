/*
 * Reads the in-ear detection setting once from the repository's flow. It waits at most 10 seconds
 * and throws LvTimeoutException if no value arrives by then.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class Epv3GetIsInEarDetectionEnabledUseCase(private val epv3Repository: Epv3Repository) {

    suspend fun getInEarDetection(): Boolean {
        return withTimeoutOrNull(10_000L) { epv3Repository.observeInEarDetection().first() }
            ?: throw LvTimeoutException
    }

}
