package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class AirlinesHttpErrorCollector(
    private val downstream: FlowCollector<LvPageEntity<LvFlightsAirlineEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<Response<LvPageEntity<LvFlightsAirlineEntity>>> {
    override suspend fun emit(value: Response<LvPageEntity<LvFlightsAirlineEntity>>) {
        // For example, with errorCodes {429}, a code() of 429 throws LvHttpException(429), while any
        // other value emits body(). An empty set lets every page through.
        if (errorCodes.contains(value.code())) {
            throw LvHttpException(value.code())
        }
        // Pages whose code() matched never reach downstream.
        downstream.emit(value.body()!!)
    }
}
