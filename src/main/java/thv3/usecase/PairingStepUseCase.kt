/*
 * Wraps the pairing repository's stream of pairing steps as an ObservableParametrizedUseCase for
 * one BLE address; build passes the address through and returns the repository's Observable
 * unchanged.
 */
package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import io.reactivex.Observable

class PairingStepUseCase(
    private val thv3PairingRepository: Thv3PairingRepository
) : ObservableParametrizedUseCase<Thv3UserPairingStep, PairingStepUseCase.Params>() {

    /**
     * Fetch/Observe current pairing step
     */
    override fun build(params: Params): Observable<Thv3UserPairingStep> = thv3PairingRepository.getPairingSteps(params.bleAddress)

    /**
     * Holds only the address that build passes to the repository.
     */
    data class Params(
        val bleAddress: String
    )
}
