/*
 * Suspends until the wrapped Unit flow emits once, then returns; the shape fits a block with a
 * CoroutineScope receiver.
 */
package speaker.horizon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class TimeoutUnitCollector(private val wrapped: Flow<Unit>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws NoSuchElementException if the flow completes empty.
        wrapped.first()
    }
}
