package com.galtaren.android.gdpr

import androidx.compose.material.ModalBottomSheetState
import gdpr.GdprCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GdprContentLaunchAction(
    private val callback: GdprCallback,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // onReject runs synchronously before hide() is launched, so it never waits on hide().
        callback.onReject()
        scope.launch { sheetState.hide() }
    }
}
