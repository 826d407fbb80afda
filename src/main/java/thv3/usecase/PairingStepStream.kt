package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import io.reactivex.Observable

class PairingStepStream(
    private val thv3PairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider
) {
    /**
     * Steps come from getResumedPairingSteps for this address, with the io and then the ui scheduler
     * applied.
     */
    fun observePairingStep(bleAddress: String): Observable<Thv3UserPairingStep> {
        return thv3PairingRepository.getResumedPairingSteps(bleAddress)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }
}
