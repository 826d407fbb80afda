package com.galtaren.epv3Data.manager

import u80.a_2

/**
 * Matches the logger shape DebugLoggedBooleanFlow.invoke accepts; e may be null.
 */
internal class TaggedLogWriter : (String, String, Throwable?) -> Unit {
	
	override fun invoke(debugTag: String, message: String, e: Throwable?) {
		a_2.p(debugTag).b(e, message)
	}
}
