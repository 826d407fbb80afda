/*
 * Tags AppLogger with the given tag, then records the message and optional throwable as an error.
 */
package app.health3

import kotlin.jvm.internal.Lambda
import logging.AppLogger

class DebugTagLogger : Lambda<Unit>(3), (String, String, Throwable?) -> Unit {

   override fun invoke(debugTag: String, message: String, e: Throwable?) {
      AppLogger.tag(debugTag).error(e, message)
   }
}
