/*
 * Closes the bottom sheet. When an enable or disable event is stored, it calls onSkip, then clears
 * the event and hides the sheet. Because the event is cleared, a repeated run skips onSkip.
 */
package com.galtaren.android.settings

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class CloseSheetCoroutine(
    private val actions: PermissionActions,
    private val sheetState: ModalBottomSheetState,
    private val sheetEvent: MutableState<AccessCodeEvent?>,
) {
    suspend fun run() {
        if (sheetEvent.value is AccessCodeEvent.EnableAccessCode ||
            sheetEvent.value is AccessCodeEvent.DisableAccessCode
        ) {
            actions.onSkip()
        }
        sheetEvent.value = null
        sheetState.hide()
    }
}
