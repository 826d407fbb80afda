/*
 * awaitClose runs this when the flow ends, and it sets the shared closed flag.
 */
package com.galtaren.epv3Data.manager

import kotlin.jvm.internal.Ref

internal class AutoSwitchRectifyAction(private val closed: Ref.BooleanRef) : () -> Unit {
	
	override fun invoke() {
		this.closed.element = true
	}
}
