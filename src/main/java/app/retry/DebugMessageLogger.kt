package app.retry

import u80.a_2

class DebugMessageLogger : Function3<String, String, Throwable?, Unit> {
    /**
     * The throwable goes first and the message second, and a null e is passed as given.
     */
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        a_2.a
            .p(debugTag)
            .b(e, message)
    }
}
