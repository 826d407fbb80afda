/*
 * Collects a Boolean flow and clears the help sheet content whenever false arrives; true emissions
 * leave the state as it is.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class DismissHelpCollector(private val sheetState: MutableState<InformationBottomSheetData?>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            sheetState.value = null
        }
    }
}
