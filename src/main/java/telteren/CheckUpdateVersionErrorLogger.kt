/*
 * Logs the message of an error from a Resource<AvailableUpdate> flow at debug level with no
 * explicit tag; the collector receives nothing.
 */
package telteren

import kotlinx.coroutines.flow.FlowCollector
import app.result.Resource2 as Resource
import timber.log.Timber
import app.update.AvailableUpdate

class CheckUpdateVersionErrorLogger : suspend (FlowCollector<Resource<AvailableUpdate>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Resource<AvailableUpdate>>,
        error: Throwable
    ) {
        Timber.d("error${error.message}")
    }
}
