/*
 * Sends a service map to a watch and then pairs it with those services, combined into one
 * Completable that subscribes on io and delivers on ui.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import com.galtaren.data.thv3.model.Thv3SourcesMap
import io.reactivex.Completable
import app.thv3.repository.Thv3PairingRepository

class SetPairingSourcesUseCase(
    private val pairingRepository: Thv3PairingRepository,
    private val setSourcesUseCase: PairWithServicesUseCase,
    private val schedulersProvider: ISchedulersProvider
) {
    /**
     * The same address and map go to both steps, so the watch and the pairing use case receive
     * identical sources.
     */
    fun setSources(bleAddress: String, services: Thv3SourcesMap): Completable {
        // Pairing with services starts only after sendServices completes. If sendServices fails,
        // pairWithServices is never subscribed.
        return pairingRepository
            .sendServices(bleAddress, services)
            .andThen(
                setSourcesUseCase.pairWithServices(bleAddress, services)
            )
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }
}
