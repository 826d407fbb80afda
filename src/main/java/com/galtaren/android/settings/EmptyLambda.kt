/*
 * Function object that does nothing when invoked and returns Unit.
 */
package com.galtaren.android.settings

internal object EmptyLambda : () -> Unit {
    override fun invoke() = Unit
}
