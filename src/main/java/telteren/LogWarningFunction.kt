package telteren

import u80.a_2

class LogWarningFunction : Function3<String, String, Throwable?, Unit> {
    override operator fun invoke(debugTag: String, message: String, e: Throwable?) {
        // Same call as the debug and error variants; e may be null.
        a_2.p(debugTag).b(e, message)
    }
}
