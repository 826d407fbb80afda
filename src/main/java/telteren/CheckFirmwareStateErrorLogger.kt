/*
 * Logs only the message of an error from a Resource<DownloadProgress> flow at debug level; nothing
 * is emitted to the collector it receives.
 */
package telteren

import kotlinx.coroutines.flow.FlowCollector
import app.result.Resource2 as Resource
import timber.log.Timber
import app.update.DownloadProgress

class CheckFirmwareStateErrorLogger: suspend (FlowCollector<Resource<DownloadProgress>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<DownloadProgress>>, error: Throwable) {
        Timber.tag("DradeFenDataSource").d("error${error.message}")
    }
}
