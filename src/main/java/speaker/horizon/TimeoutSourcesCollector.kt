/*
 * Suspends until the wrapped flow emits its first DrateRoSourcesValues and returns it; the shape
 * fits a block run with a CoroutineScope receiver, as withTimeout takes.
 */
package speaker.horizon

import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class TimeoutSourcesCollector(private val wrapped: Flow<DrateRoSourcesValues>) : suspend (CoroutineScope) -> DrateRoSourcesValues {
    override suspend fun invoke(scope: CoroutineScope): DrateRoSourcesValues {
        // first() stops collecting after one element and throws NoSuchElementException if the flow
        // completes without emitting.
        return wrapped.first()
    }
}
