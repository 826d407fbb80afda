/*
 * Holds an already built flow of airline pages and gives it back when invoked with a logging
 * function.
 */
package app.retry

import com.galtaren.data.thv3.travel.zenvalia.entity.LvPageEntity
import com.galtaren.data.thv3.travel.zenvalia.entity.flights.LvFlightsAirlineEntity
import kotlinx.coroutines.flow.Flow

class AirlinesPageFlowLambda(
    private val flow: Flow<LvPageEntity<LvFlightsAirlineEntity>>,
    private val first: String,
    private val second: String,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any
) : Function1<Function3<String, String, Throwable?, Unit>, Flow<LvPageEntity<LvFlightsAirlineEntity>>> {
    /**
     * Every call returns the same stored flow instance, whatever logger is passed in.
     */
    override fun invoke(debugMethod: Function3<String, String, Throwable?, Unit>): Flow<LvPageEntity<LvFlightsAirlineEntity>> {
        return flow
    }
}
