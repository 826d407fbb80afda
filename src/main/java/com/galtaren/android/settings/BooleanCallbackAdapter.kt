/*
 * Wraps a Boolean callback as a function object that forwards every value.
 */
package com.galtaren.android.settings

internal class BooleanCallbackAdapter(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = callback(value)
}
