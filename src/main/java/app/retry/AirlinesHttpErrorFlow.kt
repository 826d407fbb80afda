/*
 * Turns a flow of Retrofit responses holding airline pages into a flow of the page bodies,
 * throwing LvHttpException when a response code is in errorCodes.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AirlinesHttpErrorFlow(
    private val flow: Flow<Response<LvPageEntity<LvFlightsAirlineEntity>>>,
    private val errorCodes: Set<Int>
) : Flow<LvPageEntity<LvFlightsAirlineEntity>> {
    override suspend fun collect(collector: FlowCollector<LvPageEntity<LvFlightsAirlineEntity>>) {
        // Each collect call builds its own collector around the caller's.
        return flow.collect(AirlinesHttpErrorCollector(collector, errorCodes))
    }
}
