package com.galtaren.android.user

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * If scope is cancelled, the launched state.hide() call never runs.
 */
class UserProfileLaunchAction3(private val scope: CoroutineScope, private val state: ModalBottomSheetState) : Function0<Unit> {
    override operator fun invoke() { scope.launch(Dispatchers.Main) { state.hide() } }
}
