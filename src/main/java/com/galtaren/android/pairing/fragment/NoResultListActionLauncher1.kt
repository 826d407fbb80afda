package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Click handler; returns at once, and the sheet hides later in scope.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class NoResultListActionLauncher1(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : Function0<Unit> {
  override fun invoke() {
    scope.launch { sheetState.hide() }
  }
}
