package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider

class ObserveDeviceUseCase(
    private val thv3Repository: Thv3Repository,
    private val schedulersProvider: ISchedulersProvider,
) {
    /**
     * Returns the repository's sendStopPing stream for this address, with the provider's io
     * and ui schedulers applied.
     */
    fun sendStopPing(deviceAddress: String): io.reactivex.Completable = thv3Repository.sendStopPing(deviceAddress).subscribeOn(schedulersProvider.io).observeOn(schedulersProvider.ui)
}
