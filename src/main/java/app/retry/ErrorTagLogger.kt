package app.retry

import u80.a_2

class ErrorTagLogger : Function3<String, String, Throwable?, Unit> {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        // The throwable is passed before the message, the reverse of invoke's order; e may be
        // null.
        a_2.a
            .p(debugTag)
            .b(e, message)
    }
}
