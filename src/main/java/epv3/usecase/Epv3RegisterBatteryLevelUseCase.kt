/*
 * Exposes battery readings pushed by the SDK as a flow of left and right levels that lasts while
 * it is collected. A listener is registered with the repository when collection starts, and the
 * same instance is unregistered when collection ends. Readings are buffered and produced on the IO
 * dispatcher.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.manager.Epv3SdkDataSource
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger

class Epv3RegisterBatteryLevelUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatcher: IDispatchersProvider
) {
    data class Epv3RegisterBatteryLevelResult(val levelLeft: Int, val levelRight: Int) {
        val left: Int get() = levelLeft
        val right: Int get() = levelRight
    }

    fun registerBatteryLevelListener(): Flow<Epv3RegisterBatteryLevelResult> = callbackFlow {
        val listener = Epv3SdkDataSource.BatteryListener { levelL: Int, levelR: Int ->
            AppLogger.log("SDK Battery L:$levelL R:$levelR")
            // The result of trySend is not checked, so a reading is dropped if the buffer is full
            // or the flow is already closed.
            trySend(Epv3RegisterBatteryLevelResult(levelL, levelR))
        }

        epv3Repository.registerBatteryListener(listener)

        awaitClose {
            AppLogger.log("registerBatteryLevelListener close callbackFlow $this unregisterBatteryLevelListener")
            epv3Repository.unregisterBatteryListener(listener)
        }
    }.buffer().flowOn(dispatcher.io)
}
