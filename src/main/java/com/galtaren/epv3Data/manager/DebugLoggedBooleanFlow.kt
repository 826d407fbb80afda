package com.galtaren.epv3Data.manager

import kotlinx.coroutines.flow.Flow

// Ignores the debug logger and hands back the wrapped flow.
internal class DebugLoggedBooleanFlow(
	private val flow: Flow<Boolean>,
	private val tag: String,
	private val message: String,
	private val value1: Any?,
	private val value2: Any?,
	private val value3: Any?,
) : ((String, String, Throwable?) -> Unit) -> Flow<Boolean> {
	
	/**
	 * Each call returns the constructor's flow itself, not a copy or wrapper.
	 */
	override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Boolean> = this.flow
}
