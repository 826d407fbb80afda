/*
 * Loads the stored configurator for one watchface as a cold flow that emits a single value on the
 * IO dispatcher. The repository call is deferred until a collector subscribes. Ids that are zero
 * or negative skip the repository and emit null.
 */
package watchface.configurator.usecase

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import watchface.configurator.data.ConfiguratorRepository

class GetMyWatchfaceConfiguratorUseCase(
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
    private val dispatchersProvider: IDispatchersProvider,
) {

    suspend fun getMyWatchfaceConfigurator(
        watchfaceId: String,
        watchfaceVersion: String?,
    ): Flow<Thv3MyWatchfaceConfigurator?> {

        // Ids that are not positive have no configurator
        val configuratorFlow = flow {
            // `toInt()` runs inside the flow body, so it throws `NumberFormatException` for a
            // non-numeric id when the flow is collected, not when this method is called. For
            // example, "0" or "-3" emit null, while "12" queries the repository with the given
            // version, which may itself be null.
            emit(
                if (watchfaceId.toInt() <= 0) null
                else thv3MyWatchfaceConfiguratorRepository.getMyWatchfaceConfigurator(watchfaceId, watchfaceVersion)
            )
        }.flowOn(dispatchersProvider.io)

        // Debug messages are built, the flow itself is returned unchanged
        val params = arrayOf<Pair<String, Any?>>("watchfaceId" to watchfaceId, "watchfaceVersion" to watchfaceVersion)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getMyWatchfaceConfigurator", params, "Flow", Thv3MyWatchfaceConfigurator::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getMyWatchfaceConfigurator", params, "Flow", Thv3MyWatchfaceConfigurator::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getMyWatchfaceConfigurator", params, "Flow", Thv3MyWatchfaceConfigurator::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getMyWatchfaceConfigurator", params, "Flow", Thv3MyWatchfaceConfigurator::class.java.simpleName
        ) + "error "

        // Each collector reruns the flow body, so collecting twice queries the repository twice.
        return configuratorFlow
    }
}
