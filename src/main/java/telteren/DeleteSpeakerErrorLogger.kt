/*
 * Logs the message of an error from a Unit flow at debug level under one tag, emitting nothing.
 */
package telteren

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DeleteSpeakerErrorLogger : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Unit>,
        error: Throwable
    ) {
        Timber.tag("DradeFenDataSource").d("error${error.message}")
    }
}
