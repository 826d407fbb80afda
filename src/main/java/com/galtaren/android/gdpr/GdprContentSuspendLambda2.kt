package com.galtaren.android.gdpr

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class GdprContentSuspendLambda2(
    private val sheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    /**
     * Coroutine body whose only step is calling hide() on the sheet state.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
