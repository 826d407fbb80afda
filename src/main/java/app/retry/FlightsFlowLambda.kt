/*
 * Keeps a prepared flow of flight lists and returns it whenever it is invoked with a logging
 * function.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import kotlinx.coroutines.flow.Flow

class FlightsFlowLambda(
    private val flow: Flow<List<LvFlightEntity>>,
    private val first: String,
    private val second: String,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any
) : Function1<Function3<String, String, Throwable?, Unit>, Flow<List<LvFlightEntity>>> {
    /**
     * The same flow comes back on every call, whatever logger is supplied.
     */
    override fun invoke(debugMethod: Function3<String, String, Throwable?, Unit>): Flow<List<LvFlightEntity>> {
        return flow
    }
}
