/*
 * Adapts the three-argument logging signature to AppLogger. It logs the message and the optional
 * throwable under the given tag.
 */
package com.galtaren.epv3Data.manager

import logging.AppLogger

class DebugLogger : (String, String, Throwable?) -> Unit {
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        AppLogger
            .tag(debugTag)
            .log(e, message)
    }

}
