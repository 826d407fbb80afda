package thv3.usecase

import app.thv3.repository.Thv3PairingRepository
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import io.reactivex.Single

/**
 * UseCase to unpair a THV3 device through the pairing repository and load the devices left,
 * subscribed on the io scheduler and observed on the ui scheduler.
 */
class PairedDevicesUseCase(
    private val thv3PairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider
) {
    /**
     * The device list comes from forgetDevice, once the watch is unpaired. Repository work runs on
     * the io scheduler and results arrive on the ui scheduler.
     */
    fun observePairedDevices(
        bleAddress: String,
        serialNumber: String?
    ): Single<List<Device>> = thv3PairingRepository.forgetDevice(bleAddress, serialNumber)
        .subscribeOn(schedulersProvider.io)
        .observeOn(schedulersProvider.ui)
}
