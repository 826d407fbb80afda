/*
 * Callable action that sets the shared boolean flag to true when invoked.
 */
package com.galtaren.epv3Data.manager

import kotlin.jvm.internal.Ref

internal class SettledFlagAction(
    private val flag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        flag.element = true
    }
}
