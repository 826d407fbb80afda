/*
 * Looks up devices for an address and serial number through the pairing repository, returning a
 * Single switched onto the provider's schedulers.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import io.reactivex.Single
import app.thv3.repository.Thv3PairingRepository

class GetPairedDevicesUseCase(
    private val pairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider
) {

    /**
     * The lookup subscribes on io, and its list or error arrives on ui.
     */
    fun getDevices(params: Params): Single<List<Device>> {
        return pairingRepository.getDevicesBySerial(params.deviceAddress, params.serialNumber)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }

    data class Params(
        val deviceAddress: String,
        val serialNumber: String
    )
}
