package com.galtaren.epv3Data.manager

import u80.a_2

/**
 * Matches the logger shape DebugLoggedIntFlow.invoke accepts; e may be null.
 */
internal class TaggedErrorLogger : (String, String, Throwable?) -> Unit {
	
	override fun invoke(debugTag: String, message: String, e: Throwable?) {
		a_2.p(debugTag).b(e, message)
	}
}
