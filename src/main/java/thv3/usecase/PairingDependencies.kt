/*
 * Holds the pairing repository and schedulers needed to forget a watch, and returns the remaining
 * devices as a Single; a null serial number is passed to the repository as is.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.common.model.Device
import io.reactivex.Single

internal class PairingDependencies(
    private val pairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider
) {

    // The watch is forgotten on io; the devices left arrive on ui.
    fun forget(bleAddress: String, serialNumber: String?): Single<List<Device>> =
        pairingRepository.forgetDevice(bleAddress, serialNumber)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
}
