package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import com.galtaren.data.thv3.model.Thv3SourcesMap
import io.reactivex.Completable

class PairWithServicesUseCase(
    private val thv3PairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider,
) {
    /**
     * Delegates to the repository's applySources. Subscription happens on the ui scheduler and
     * results are observed on io.
     */
    fun pairWithServices(
        bleAddress: String,
        services: Thv3SourcesMap
    ): Completable = thv3PairingRepository.applySources(bleAddress, services)
        .subscribeOn(schedulersProvider.ui)
        .observeOn(schedulersProvider.io)
}
