/*
 * Calls show on the sheet state; because it suspends, callers must launch it in a coroutine.
 */
package com.galtaren.android.settings

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal class OpenSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) {
    suspend fun run() {
        sheetState.show()
    }
}
