/*
 * Sets the automatic switch status through the repository, waiting up to ten seconds for the first
 * Boolean result and running the repository flow on the injected IO dispatcher.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class SetAutomaticSwitchUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatchersProvider: IDispatchersProvider,
) {
    suspend fun setAutomaticSwitchStatus(value: Boolean): Boolean =
            epv3Repository
                    .setAutomaticSwitchStatus(value)
                    .flowOn(dispatchersProvider.io)
                    .let {
                        withTimeoutOrNull(10000L) { it.first() }
                            ?: throw LvTimeoutException
                    }
}
