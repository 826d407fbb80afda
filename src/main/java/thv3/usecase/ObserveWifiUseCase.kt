/*
 * Wraps the repository's wifi-request listener for one watch address as an Observable use case,
 * emitting each Thv3WifiReq the repository delivers.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3WifiReq
import io.reactivex.Observable
import app.thv3.repository.Thv3Repository

class ObserveWifiUseCase(
    private val repository: Thv3Repository
) : ObservableParametrizedUseCase<Thv3WifiReq, ObserveWifiUseCase.Params>() {
    override fun build(params: Params): Observable<Thv3WifiReq> {
        return repository.listenWifiReq(params.bleAddress)
    }

    data class Params(
        val bleAddress: String
    )
}
