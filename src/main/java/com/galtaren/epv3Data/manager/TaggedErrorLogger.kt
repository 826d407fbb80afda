/*
 * Writes the message and optional throwable at debug level under the given tag.
 */
package com.galtaren.epv3Data.manager

import logging.AppLogger

internal class TaggedErrorLogger : (String, String, Throwable?) -> Unit {
	
	override fun invoke(debugTag: String, message: String, e: Throwable?) {
		AppLogger.tag(debugTag).d(e, message)
	}
}
