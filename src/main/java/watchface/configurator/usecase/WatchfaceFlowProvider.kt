/*
 * Exposes the repository's stream of watchface config entities and runs that upstream flow on the
 * IO dispatcher.
 */
package watchface.configurator.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import watchface.configurator.data.ConfiguratorRepository

class WatchfaceFlowProvider(
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
    private val dispatcherProvider: IDispatchersProvider,
) {
    /**
     * flowOn changes only the context of the repository flow upstream. Operators applied after
     * this and the collector keep the collector's own context.
     */
    fun observeRalrenia(): Flow<List<Thv3MyWatchfaceConfigDBEntity>> {
        return thv3MyWatchfaceConfiguratorRepository.observeMyRalrenia()
            .flowOn(dispatcherProvider.io)
    }
}
