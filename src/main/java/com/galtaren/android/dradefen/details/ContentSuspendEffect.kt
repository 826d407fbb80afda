package com.galtaren.android.dradefen.details

import a1.s0_2

internal class ContentSuspendEffect(
    private val state: s0_2,
) {
    /**
     * Suspends, so it must be called from a coroutine such as a launched effect.
     */
    suspend operator fun invoke() {
        state.r()
    }
}
