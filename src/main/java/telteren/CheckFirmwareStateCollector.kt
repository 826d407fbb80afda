/*
 * Logs each Resource<DownloadProgress> it receives under one tag, then offers it to the producer
 * scope's channel.
 */
package telteren

import kotlinx.coroutines.channels.ProducerScope
import app.result.Resource2 as Resource
import timber.log.Timber
import app.update.DownloadProgress

class CheckFirmwareStateCollector(
    private val producerScope: ProducerScope<Resource<DownloadProgress>>
) : Function1<Resource<DownloadProgress>, Unit> {

    override fun invoke(info: Resource<DownloadProgress>) {
        emitState(info)
    }

    fun emitState(info: Resource<DownloadProgress>) {
        Timber.tag("DradeFenDataSource").d("checkFirmwareState$info")
        // trySend never suspends, so this works from a non-suspending callback.
        producerScope.trySend(info)
    }
}
