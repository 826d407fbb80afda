/*
 * Logs the message of an error from a Resource<DownloadProgress> flow at debug level, with a fixed
 * prefix; the collector receives no emission.
 */
package telteren

import kotlinx.coroutines.flow.FlowCollector
import app.result.Resource2 as Resource
import timber.log.Timber
import app.update.DownloadProgress

class UpgradeFirmwareErrorLogger : suspend (FlowCollector<Resource<DownloadProgress>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Resource<DownloadProgress>>, error: Throwable) {
        Timber.tag("DradeFenDataSource").d("upgradeFirmware error ${error.message}")
    }
}
