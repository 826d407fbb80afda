/*
 * On each call, offers one Unit signal to the producer scope's channel without suspending.
 */
package telteren

import kotlinx.coroutines.channels.ProducerScope

class TimeoutResumeAction(
    private val producerScope: ProducerScope<Unit>
) : Function0<Unit> {

    override fun invoke() {
        producerScope.trySend(Unit)
    }
}
