package com.galtaren.epv3Data.manager

import u80.a_2

class DebugLogger2 : (String, String, Throwable?) -> Unit {
    /**
     * The tag goes through a_2.a.p before logging; e may be null.
     */
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        (debugTag).let(a_2.a::p).b(e, message)
    }
}
