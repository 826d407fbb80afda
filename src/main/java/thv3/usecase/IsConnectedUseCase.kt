package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import io.reactivex.Observable

class IsConnectedUseCase(
    private val thv3Repository: Thv3Repository
) : ObservableParametrizedUseCase<Boolean, IsConnectedUseCase.Params>() {

    /**
     * Reports only what listenHomeEvents gives for bleAddress; no other connection check is
     * made.
     */
    override fun build(params: Params): Observable<Boolean> {
        return thv3Repository.listenHomeEvents(params.bleAddress)
    }

    data class Params(val bleAddress: String)
}
