package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase

class Thv3BleAddressCompletableUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<Thv3BleAddressCompletableUseCase.Params>() {
    data class Params(val bleAddress: String)

    /**
     * Writing the system pairing OS for the given BLE address is delegated entirely to the repository, without
     * validation here.
     */
    override fun build(params: Params): io.reactivex.Completable = thv3Repository.writeSystemPairingOs(params.bleAddress)
}
