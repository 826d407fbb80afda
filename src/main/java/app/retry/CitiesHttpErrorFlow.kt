/*
 * Wraps a flow of Retrofit responses holding city lists so collectors get only the bodies, with
 * listed status codes thrown as LvHttpException.
 */
package app.retry

import app.city.LvCityEntity
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CitiesHttpErrorFlow(
    private val flow: Flow<Response<List<LvCityEntity>>>,
    private val errorCodes: Set<Int>
) : Flow<List<LvCityEntity>> {
    override suspend fun collect(collector: FlowCollector<List<LvCityEntity>>) {
        return flow.collect(CitiesHttpErrorCollector(collector, errorCodes))
    }
}
