/*
 * Calls onHidden each time false is emitted; true values are ignored.
 */
package com.galtaren.android.settings

import kotlinx.coroutines.flow.FlowCollector

internal class SheetVisibilityCollector(
    private val onHidden: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            onHidden()
        }
    }
}
