package telteren

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import u80.a_2
import app.update.AvailableUpdate

class CheckUpdateVersionErrorLogger : suspend (FlowCollector<Resource<AvailableUpdate>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Resource<AvailableUpdate>>,
        error: Throwable
    ) {
        // Unlike the other handlers, this passes a single string with no tag, and a null message
        // prints as null.
        a_2.a("error${error.message}")
    }
}
