/*
 * Stores a flow of city lists and returns it from invoke, whatever logging function is given.
 */
package app.retry

import app.city.LvCityEntity
import kotlinx.coroutines.flow.Flow

class FlowSupplierLambda(
    private val flow: Flow<List<LvCityEntity>>,
    private val first: String,
    private val second: String,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any
) : Function1<Function3<String, String, Throwable?, Unit>, Flow<List<LvCityEntity>>> {
    /**
     * Returns the same instance on every call.
     */
    override fun invoke(debugMethod: Function3<String, String, Throwable?, Unit>): Flow<List<LvCityEntity>> {
        return flow
    }
}
