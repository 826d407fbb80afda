/*
 * Click handler that does nothing, for rows that have no tap action.
 */
package com.galtaren.android.settings

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
