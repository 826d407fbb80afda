package com.galtaren.android.user

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Non-blocking: state.hide() is launched on Main within scope, never awaited.
 */
class UserProfileLaunchAction2(private val scope: CoroutineScope, private val state: ModalBottomSheetState) : Function0<Unit> {
    override operator fun invoke() { scope.launch(Dispatchers.Main) { state.hide() } }
}
