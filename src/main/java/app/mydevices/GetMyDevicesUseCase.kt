package app.mydevices

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import g00.u_2
import mydevices.repository.MyDevicesRepository

class GetMyDevicesUseCase(
    private val myDevicesRepository: MyDevicesRepository,
    private val schedulersProvider: ISchedulersProvider,
) {
    /**
     * G and y both receive the same io scheduler from schedulersProvider.
     */
    fun observeDevices(): u_2<List<Device>> =
        myDevicesRepository
            .retrieveSavedDevices()
            .G(schedulersProvider.io)
            .y(schedulersProvider.io)
}
