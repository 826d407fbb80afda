package telteren

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import u80.a_2
import app.update.DownloadProgress

class UpgradeFirmwareErrorLogger : suspend (FlowCollector<Resource<DownloadProgress>>, Throwable) -> Unit {
    /**
     * Emits nothing to collector and does not rethrow; a null message appears as the text null.
     */
    override suspend operator fun invoke(collector: FlowCollector<Resource<DownloadProgress>>, error: Throwable) {
        a_2.a("DradeFenDataSource", "upgradeFirmware error ${error.message}")
    }
}
