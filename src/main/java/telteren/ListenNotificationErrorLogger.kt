/*
 * Logs the message of an error from a DeviceInfo2 flow at debug level, emitting nothing
 * downstream.
 */
package telteren

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import ui.DeviceInfo2

class ListenNotificationErrorLogger: suspend (FlowCollector<DeviceInfo2>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DeviceInfo2>, error: Throwable) {
        Timber.tag("DradeFenDataSource").d("error${error.message}")
    }
}
