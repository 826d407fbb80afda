/*
 * Exposes the repository's travel-request stream for one BLE address as a parametrized observable
 * use case, passing its Booleans through unchanged.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import io.reactivex.Observable

class CheckThv3ConnectionUseCase(
    private val thv3Repository: Thv3Repository,
) : ObservableParametrizedUseCase<Boolean, CheckThv3ConnectionUseCase.Params>() {

    data class Params(
        val bleAddress: String,
    )

    override fun build(params: Params): Observable<Boolean> {
        return thv3Repository.listenTravelRequests(params.bleAddress)
    }

}
