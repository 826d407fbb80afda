/*
 * Holds a flight list flow with route and date values. It acts as a function from a
 * tag-message-throwable callback to that flow, and invoke returns the stored flow as is.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightEntity
import kotlinx.coroutines.flow.Flow

class FlightsLoggingFlow(
    private val flow: Flow<List<LvFlightEntity>>,
    private val departure: String,
    private val arrival: String,
    private val year: Any?,
    private val month: Any?,
    private val day: Any?
) : ((
    String,
    String,
    Throwable
) -> Unit) ->
Flow<List<LvFlightEntity>> {
    override fun invoke(debugMethod: (tag: String, message: String, throwable: Throwable) -> Unit): Flow<List<LvFlightEntity>> {
        return flow
    }
}
