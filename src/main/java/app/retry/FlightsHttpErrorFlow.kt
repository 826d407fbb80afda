/*
 * Turns a flow of Retrofit responses with flight lists into a flow of bodies; any response whose
 * code is in errorCodes ends collection with LvHttpException.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightsHttpErrorFlow(
    private val flow: Flow<Response<List<LvFlightEntity>>>,
    private val errorCodes: Set<Int>
) : Flow<List<LvFlightEntity>> {
    override suspend fun collect(collector: FlowCollector<List<LvFlightEntity>>) {
        return flow.collect(FlightsHttpErrorCollector(collector, errorCodes))
    }
}
