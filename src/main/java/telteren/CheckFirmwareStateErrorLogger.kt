package telteren

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import u80.a_2
import app.update.DownloadProgress

class CheckFirmwareStateErrorLogger: suspend (FlowCollector<Resource<DownloadProgress>>, Throwable) -> Unit {
    /**
     * Emits nothing to collector and does not rethrow; a null message appears as null.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<DownloadProgress>>, error: Throwable) {
        a_2.a("DradeFenDataSource", "error${error.message}")
    }
}
