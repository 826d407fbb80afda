package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Lets viewModel.show() be called as a single suspend invocation from a launched coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
class MyRalreniaSuspendAction(private val viewModel: ModalBottomSheetState) {
    suspend operator fun invoke() {
        viewModel.show()
    }
}
