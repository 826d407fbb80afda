package telteren

import u80.a_2

class LogDebugFunction : Function3<String, String, Throwable?, Unit> {
    override operator fun invoke(debugTag: String, message: String, e: Throwable?) {
        // The exception goes first and the message second; e may be null here.
        a_2.p(debugTag).b(e, message)
    }
}
