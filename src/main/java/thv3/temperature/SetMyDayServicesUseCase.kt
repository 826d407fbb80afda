/*
 * Wraps the repository's setAllOrderedServices call as a parametrized completable use case for the
 * device at a BLE address.
 */
package thv3.temperature

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3MyDayService

class SetMyDayServicesUseCase(private val thv3Repository: Thv3Repository) : CompletableParametrizedUseCase<SetMyDayServicesUseCase.Params>(){
    /**
     * Returns the repository's completable directly, so the use case adds no work before or after
     * it.
     */
    override fun build(params: Params) =
        thv3Repository.setAllOrderedServices(params.bleAddress, params.services)

    data class Params(val bleAddress: String, val services: List<Thv3MyDayService>)

}
