/*
 * Sends an auto-off timer value through the repository and suspends until the returned flow emits
 * its first Boolean.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

class SetAutoOffTimerUseCase(
    private val epv3Repository: Epv3Repository
) {
    suspend fun setAutoOffTimer (value : Int) : Boolean =
        epv3Repository.setAutoOffTimer(value).let {
            // After 10000 ms withTimeoutOrNull yields null, which becomes LvTimeoutException.
            withTimeoutOrNull(10000L){
                it.first()
            } ?: throw LvTimeoutException
        }
}
