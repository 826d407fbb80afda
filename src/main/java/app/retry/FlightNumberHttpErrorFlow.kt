/*
 * Unwraps a flow of Retrofit responses holding flight lists into the lists themselves, throwing
 * LvHttpException when a response code is in errorCodes.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlightNumberHttpErrorFlow(
    private val flow: Flow<Response<List<LvFlightEntity>>>,
    private val errorCodes: Set<Int>
) : Flow<List<LvFlightEntity>> {
    override suspend fun collect(collector: FlowCollector<List<LvFlightEntity>>) {
        // Builds a new collector for every collection.
        return flow.collect(FlightNumberHttpErrorCollector(collector, errorCodes))
    }
}
