/*
 * Passes a BLE address and an optional serial number to the repository's resetDevice and returns
 * its Completable; a null serialNumber is forwarded as null without any check.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class SetSerialNumberUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<SetSerialNumberUseCase.Params>() {

    override fun build(params: Params): Completable {
        return thv3Repository.resetDevice(params.bleAddress, params.serialNumber)
    }

    data class Params(val bleAddress: String, val serialNumber: String?)
}
