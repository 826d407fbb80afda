package com.galtaren.android.user

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LaunchContentAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        // Runs hide() on the Main dispatcher; cancelling scope also cancels a launch that has not yet
        // run.
        scope.launch(Dispatchers.Main) {
            sheetState.hide()
        }
    }
}
