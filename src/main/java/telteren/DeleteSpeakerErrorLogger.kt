package telteren

import kotlinx.coroutines.flow.FlowCollector
import u80.a_2

class DeleteSpeakerErrorLogger : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Unit>,
        error: Throwable
    ) {
        // Nothing is emitted or rethrown; a null message prints as null.
        a_2.a("DradeFenDataSource", "error${error.message}")
    }
}
