/*
 * Reads the automatic switch setting once, returning the flow's first emission or throwing
 * LvTimeoutException if none arrives within 10 seconds.
 */
package epv3.usecase

import com.lv.bt.enums.value.AutoSwitchValue
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class Epv3GetAutomaticSwitchStatusUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatchersProvider: IDispatchersProvider,
) {

    suspend fun getAutomaticSwitchStatus(): AutoSwitchValue {
        val statusFlow = epv3Repository
            .getAutoSwitch()
            .flowOn(dispatchersProvider.io)
        return withTimeoutOrNull(10000L) { statusFlow.first() } ?: throw LvTimeoutException
    }
}
