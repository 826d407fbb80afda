/*
 * Passes each DeviceInfo2 it is called with straight into the producer scope's channel through a
 * non-suspending trySend, without logging.
 */
package telteren

import kotlinx.coroutines.channels.ProducerScope
import ui.DeviceInfo2

class CytaVanCollector(
    private val producerScope: ProducerScope<DeviceInfo2>
) : Function1<DeviceInfo2, Unit> {
    override fun invoke(it: DeviceInfo2) {
        emitUpdate(it)
    }

    fun emitUpdate(it: DeviceInfo2) {
        producerScope.trySend(it)
    }
}
