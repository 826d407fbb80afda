package thv3.usecase

import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import io.reactivex.Completable
import app.thv3.repository.Thv3PairingRepository

class UnpairDeviceUseCase(
    private val pairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider
) {

    fun connect(deviceAddress: String): Completable {
        // Connecting runs on io, and completion or error is delivered on ui.
        return pairingRepository.connectDevice(deviceAddress)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }
}
