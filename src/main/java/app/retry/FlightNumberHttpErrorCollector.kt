package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import h80.t_2
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class FlightNumberHttpErrorCollector(
    private val downstream: FlowCollector<List<LvFlightEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<t_2<List<LvFlightEntity>>> {
    override suspend fun emit(value: t_2<List<LvFlightEntity>>) {
        // For example, with errorCodes {500, 503}, a b() of 503 throws and 200 emits a(). An empty
        // set never throws.
        if (errorCodes.contains(value.b())) {
            throw LvHttpException(value.b())
        }
        // A value is emitted only if no exception was thrown.
        downstream.emit(value.a())
    }
}
