/*
 * A function object whose invoke does nothing and returns Unit.
 */
package com.galtaren.android.settings

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
