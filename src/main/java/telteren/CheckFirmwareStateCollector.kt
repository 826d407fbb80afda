package telteren

import kotlinx.coroutines.channels.ProducerScope
import resource.Resource
import u80.a_2
import app.update.DownloadProgress

class CheckFirmwareStateCollector(
    private val producerScope: ProducerScope<Resource<DownloadProgress>>
) : Function1<Resource<DownloadProgress>, Unit> {

    override fun invoke(info: Resource<DownloadProgress>) {
        emitState(info)
    }

    fun emitState(info: Resource<DownloadProgress>) {
        a_2.a("DradeFenDataSource", "checkFirmwareState$info")
        // trySend never suspends; if the channel is full or closed, info is dropped without an
        // exception.
        producerScope.trySend(info)
    }
}
