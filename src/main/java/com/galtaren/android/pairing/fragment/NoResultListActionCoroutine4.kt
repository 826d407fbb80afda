package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspending block; the sheet hides in the coroutine that invokes it.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class NoResultListActionCoroutine4(private val sheetState: ModalBottomSheetState) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    sheetState.hide()
  }
}
