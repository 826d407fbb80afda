/*
 * Streams the progress of unbonding a device from the pairing repository as Thv3UnbondState
 * values. The String parameter goes to unbondDevice unchanged.
 */
package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3UnbondState
import io.reactivex.Observable

class Thv3UnbondUseCase(private val thv3PairingRepository: Thv3PairingRepository) :
    ObservableParametrizedUseCase<Thv3UnbondState, String>() {

    override fun build(params: String): Observable<Thv3UnbondState> {
        return thv3PairingRepository.unbondDevice(params)
    }
}
