/*
 * Adapts the shared logger to the DebugMethod function type, logging each message and optional
 * throwable under the given tag.
 */
package com.galtaren.data.thv3.health.worker

import logging.AppLogger

internal typealias DebugMethod = (tag: String, message: String, throwable: Throwable?) -> Unit

internal class DebugLogger : DebugMethod {
    override fun invoke(debugTag: String, message: String, throwable: Throwable?) {
        AppLogger.withTag(debugTag).log(throwable, message)
    }
}
