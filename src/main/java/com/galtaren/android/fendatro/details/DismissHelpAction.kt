/*
 * Each call clears the shared help sheet content by setting the state to null.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.MutableState

internal class DismissHelpAction(private val sheetState: MutableState<InformationBottomSheetData?>) : () -> Unit {
    override fun invoke() {
        sheetState.value = null
    }
}
