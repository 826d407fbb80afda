package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class FlightNumberHttpErrorCollector(
    private val downstream: FlowCollector<List<LvFlightEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<Response<List<LvFlightEntity>>> {
    override suspend fun emit(value: Response<List<LvFlightEntity>>) {
        // For example, with errorCodes {500, 503}, a code() of 503 throws and 200 emits body(). An empty
        // set never throws.
        if (errorCodes.contains(value.code())) {
            throw LvHttpException(value.code())
        }
        // A value is emitted only if no exception was thrown.
        downstream.emit(value.body()!!)
    }
}
