/*
 * Suspends until the given Unit flow emits its first value, then returns; first throws
 * NoSuchElementException if the flow completes without emitting.
 */
package telteren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class WithTimeoutCollector(
    private val checkFirmwareStateFlow: Flow<Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return checkFirmwareStateFlow.first()
    }
}
