/*
 * Exposes the saved devices from MyDevicesRepository as a Single, so each subscription yields one
 * list or an error. The repository work and everything downstream are scheduled on io.
 */
package app.mydevices

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import io.reactivex.Single
import mydevices.repository.MyDevicesRepository

class GetMyDevicesUseCase(
    private val myDevicesRepository: MyDevicesRepository,
    private val schedulersProvider: ISchedulersProvider,
) {
    /**
     * subscribeOn and observeOn both receive the same io scheduler from schedulersProvider.
     */
    fun observeDevices(): Single<List<Device>> =
        myDevicesRepository
            .retrieveSavedDevices()
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.io)
}
