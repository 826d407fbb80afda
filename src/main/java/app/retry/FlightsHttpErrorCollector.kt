package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class FlightsHttpErrorCollector(
    private val downstream: FlowCollector<List<LvFlightEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<Response<List<LvFlightEntity>>> {
    override suspend fun emit(value: Response<List<LvFlightEntity>>) {
        // For example, with errorCodes {500}, a code() of 500 throws and 200 passes. An empty set
        // lets every value through.
        if (errorCodes.contains(value.code())) {
            throw LvHttpException(value.code())
        }
        // Only reached when the check passes, so a matched value never reaches downstream.
        downstream.emit(value.body()!!)
    }
}
