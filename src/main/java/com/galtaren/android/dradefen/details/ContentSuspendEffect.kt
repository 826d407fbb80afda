/*
 * Invoked from a coroutine, this object suspends while the held bottom sheet state animates to its
 * shown position.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal class ContentSuspendEffect(
    private val state: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        state.show()
    }
}
