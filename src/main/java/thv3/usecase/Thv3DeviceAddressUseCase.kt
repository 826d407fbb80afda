/*
 * Wraps the repository's sendPhoneInfoUpdate call for one device address as a parametrized
 * completable use case.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase

class Thv3DeviceAddressUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<Thv3DeviceAddressUseCase.Params>() {

    data class Params(
        val deviceAddress: String
    )

    /**
     * Only the address from Params is passed on.
     */
    override fun build(params: Params) = thv3Repository.sendPhoneInfoUpdate(
        params.deviceAddress
    )
}
