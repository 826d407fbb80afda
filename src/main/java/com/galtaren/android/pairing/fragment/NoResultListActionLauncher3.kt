package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Click handler; each click launches a separate coroutine that hides the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class NoResultListActionLauncher3(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : Function0<Unit> {
  override fun invoke() {
    scope.launch { sheetState.hide() }
  }
}
