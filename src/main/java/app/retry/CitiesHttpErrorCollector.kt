package app.retry

import app.city.LvCityEntity
import com.galtaren.android.arch.domain.extension.LvHttpException
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class CitiesHttpErrorCollector(
    private val downstream: FlowCollector<List<LvCityEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<Response<List<LvCityEntity>>> {
    override suspend fun emit(value: Response<List<LvCityEntity>>) {
        // For example, with errorCodes {404}, a code() of 404 throws and anything else passes. An
        // empty set never throws.
        if (errorCodes.contains(value.code())) {
            // The exception carries the same code() value that matched.
            throw LvHttpException(value.code())
        }
        downstream.emit(value.body()!!)
    }
}
