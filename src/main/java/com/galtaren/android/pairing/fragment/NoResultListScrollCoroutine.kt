/*
 * Shows the modal bottom sheet inside a coroutine. The caller stays suspended until
 * sheetState.show returns, unlike the launcher handlers, which return at once.
 */
package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspending block that opens the tutorial sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
private class NoResultListScrollCoroutine(private val sheetState: ModalBottomSheetState) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    sheetState.show()
  }
}
