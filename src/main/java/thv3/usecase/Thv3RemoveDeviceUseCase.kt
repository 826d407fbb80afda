/*
 * A use case whose Completable comes straight from the repository's connectDevice call for the
 * given BLE address, so it completes or fails exactly as that call does.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class Thv3RemoveDeviceUseCase(private val thv3Repository: Thv3Repository) : CompletableParametrizedUseCase<Thv3RemoveDeviceUseCase.Params>() {

    data class Params(val bleAddress: String)

    override fun build(params: Params): Completable {
        return thv3Repository.connectDevice(params.bleAddress)
    }
}
