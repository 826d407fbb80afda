package app.retry

import app.city.LvCityEntity
import com.galtaren.android.arch.domain.extension.LvHttpException
import h80.t_2
import kotlinx.coroutines.flow.FlowCollector

// Throws LvHttpException for the listed status codes, otherwise passes the body on.
class CitiesHttpErrorCollector(
    private val downstream: FlowCollector<List<LvCityEntity>>,
    private val errorCodes: Set<Int>
) : FlowCollector<t_2<List<LvCityEntity>>> {
    override suspend fun emit(value: t_2<List<LvCityEntity>>) {
        // For example, with errorCodes {404}, a b() of 404 throws and anything else passes. An
        // empty set never throws.
        if (errorCodes.contains(value.b())) {
            // The exception carries the same b() value that matched.
            throw LvHttpException(value.b())
        }
        downstream.emit(value.a())
    }
}
