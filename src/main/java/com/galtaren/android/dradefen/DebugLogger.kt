package com.galtaren.android.dradefen

class DebugLogger : (String, String, Throwable?) -> Unit {
    /**
     * Forwards the throwable before the message, and passes a null throwable through unchanged.
     */
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        u80.a_2.a.p(debugTag).b(e, message)
    }
}
