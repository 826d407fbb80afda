/*
 * Pairs a device with the user by passing its BLE address and optional serial number to the
 * pairing repository as a Completable.
 */
package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class PairDeviceUseCase(
    private val pairingRepository: Thv3PairingRepository
) : CompletableParametrizedUseCase<PairDeviceUseCase.Params>() {

    /**
     * Adds no logic of its own, and a null serial number is passed on unchanged.
     */
    override fun build(params: Params): Completable {
        return pairingRepository.pairDeviceWithUser(params.bleAddress, params.serialNumber)
    }

    data class Params(
        val bleAddress: String,
        val serialNumber: String?
    )
}
