package com.galtaren.android.thv3.quickaccess

import com.galtaren.data.thv3.model.Thv3QuickAccessApp

/**
 * Only QuickAccessAppsList carries data. Idle and Loading carry none.
 */
sealed class QuickAccessState {
    data object Idle : QuickAccessState()

    data object Loading : QuickAccessState()

    data class QuickAccessAppsList(
        val currentQuickAccessApp: Thv3QuickAccessApp?,
        val quickAccessAppsList: List<Thv3QuickAccessApp>
    ) : QuickAccessState()
}
