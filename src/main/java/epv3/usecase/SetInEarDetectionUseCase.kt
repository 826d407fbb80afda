/*
 * Sends the in-ear detection setting through the repository and suspends until its flow emits the
 * first Boolean.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

class SetInEarDetectionUseCase(
    private val epv3Repository: Epv3Repository
) {
    suspend fun setInEarDetection (value : Boolean) : Boolean =
        epv3Repository.setInEarDetection(value).let {
            // An empty flow makes first() throw NoSuchElementException, while a ten-second timeout
            // throws LvTimeoutException.
            withTimeoutOrNull(10000L){
                it.first()
            } ?: throw LvTimeoutException
        }
}
