/*
 * Wraps an upstream flow of train station lists. Upstream values reach the downstream collector
 * through a TrainStationsRetryCollector built with the given set, and each collect call starts a
 * fresh upstream collection.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.train.LvTrainStationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrainStationFilterFlow(
    private val flow: Flow<List<LvTrainStationEntity>>,
    private val set: Set<Any>
) : Flow<List<LvTrainStationEntity>> {
    override suspend fun collect(collector: FlowCollector<List<LvTrainStationEntity>>) {
        flow.collect(TrainStationsRetryCollector(collector, set))
    }
}
