package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase

/**
 * Passes the activation state of a Thv3 device to the repository
 */
class SetBleActivationUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<SetBleActivationUseCase.Params>() {

    /**
     * The address and flag are passed on unchanged, with no checks in this class.
     */
    override fun build(params: Params) = thv3Repository.setPasscodeActive(params.bleAddress, params.activate)

    data class Params(
        val bleAddress: String,
        val activate: Boolean
    )
}
