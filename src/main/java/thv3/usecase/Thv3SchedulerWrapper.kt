/*
 * Runs the repository's source setup for one device, subscribing on the UI scheduler and
 * delivering completion or error downstream on the IO scheduler.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import io.reactivex.Completable

class Thv3SchedulerWrapper(private val thv3Repository: Thv3Repository, private val schedulerProvider: ISchedulersProvider) {

    fun setSourcesFromDevice(bleAddress: String): Completable {
        return thv3Repository.setSourcesFromDevice(bleAddress)
            .subscribeOn(schedulerProvider.ui)
            .observeOn(schedulerProvider.io)
    }
}
