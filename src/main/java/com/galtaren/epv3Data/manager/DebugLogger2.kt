package com.galtaren.epv3Data.manager

import logging.AppLogger

class DebugLogger2 : (String, String, Throwable?) -> Unit {
    /**
     * The tag goes through AppLogger.tag before logging; e may be null.
     */
    override fun invoke(debugTag: String, message: String, e: Throwable?) {
        (debugTag).let(AppLogger::tag).d(e, message)
    }
}
