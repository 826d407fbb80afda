package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import h80.t_2
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class AirlinesHttpErrorCollector(
    private val downstream: FlowCollector<LvPageEntity<LvFlightsAirlineEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<t_2<LvPageEntity<LvFlightsAirlineEntity>>> {
    override suspend fun emit(value: t_2<LvPageEntity<LvFlightsAirlineEntity>>) {
        // For example, with errorCodes {429}, a b() of 429 throws LvHttpException(429), while any
        // other value emits a(). An empty set lets every page through.
        if (errorCodes.contains(value.b())) {
            throw LvHttpException(value.b())
        }
        // Pages whose b() matched never reach downstream.
        downstream.emit(value.a())
    }
}
