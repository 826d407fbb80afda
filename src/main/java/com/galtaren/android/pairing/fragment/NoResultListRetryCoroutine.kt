package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspending block that hides the tutorial sheet, suspending the caller until it is hidden.
 */
@OptIn(ExperimentalMaterialApi::class)
private class NoResultListRetryCoroutine(private val sheetState: ModalBottomSheetState) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    sheetState.hide()
  }
}
