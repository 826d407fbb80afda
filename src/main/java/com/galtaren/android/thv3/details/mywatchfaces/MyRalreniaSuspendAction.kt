package com.galtaren.android.thv3.details.mywatchfaces

import a1.s0_2

/**
 * Lets viewModel.r() be called as a single suspend invocation from a launched coroutine.
 */
class MyRalreniaSuspendAction(private val viewModel: s0_2) {
    suspend operator fun invoke() {
        viewModel.r()
    }
}
