/*
 * Removes a watch by asking the repository to stop observing its presence; the Completable ends
 * when the repository's does, with no other cleanup here.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable
import app.thv3.repository.Thv3Repository

class RemoveDeviceUseCase(
    private val repository: Thv3Repository
) : CompletableParametrizedUseCase<RemoveDeviceUseCase.Params>() {

    override fun build(params: Params): Completable {
        return repository.stopObservingDevicePresence(
            deviceAddress = params.deviceAddress
        )
    }

    data class Params(
        val deviceAddress: String
    )
}
