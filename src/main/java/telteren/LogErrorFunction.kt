package telteren

import u80.a_2

class LogErrorFunction : Function3<String, String, Throwable?, Unit> {
    override operator fun invoke(debugTag: String, message: String, e: Throwable?) {
        // Same call shape as LogDebugFunction: exception first, then message; e may be null.
        a_2.p(debugTag).b(e, message)
    }
}
