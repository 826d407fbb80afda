/*
 * Asks the repository to abort an upgrade and returns the first value it emits, waiting at most
 * ten seconds.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withTimeoutOrNull

class Epv3AbortUpgradeUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatchersProvider: IDispatchersProvider
) {
    suspend fun abort(): Boolean {
        val abortFlow = epv3Repository.abortUpgrade().flowOn(dispatchersProvider.ui)
        // If no value arrives within 10,000 ms, withTimeoutOrNull yields null, and the elvis turns
        // that null into LvTimeoutException.
        return withTimeoutOrNull(10_000L) { abortFlow.first() } ?: throw LvTimeoutException
    }
}
