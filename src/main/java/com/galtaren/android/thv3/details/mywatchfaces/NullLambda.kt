/*
 * Shared function that ignores its argument and always returns null.
 */
package com.galtaren.android.thv3.details.mywatchfaces

object NullLambda: Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = null
}
