package com.galtaren.android.gdpr

import a1.s0_2
import kotlinx.coroutines.CoroutineScope

internal class GdprContentSuspendLambda1(
    private val settingsViewModel: s0_2
) : suspend (CoroutineScope) -> Unit {
    /**
     * Coroutine body whose only step is calling r() on the settings view model.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        settingsViewModel.r()
    }
}
