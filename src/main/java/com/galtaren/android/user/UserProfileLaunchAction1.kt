package com.galtaren.android.user

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns at once; state.hide() runs later on the main dispatcher in scope.
 */
class UserProfileLaunchAction1(private val scope: CoroutineScope, private val state: ModalBottomSheetState) : Function0<Unit> {
    override operator fun invoke() { scope.launch(Dispatchers.Main) { state.hide() } }
}
