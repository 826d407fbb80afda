/*
 * Models the quick-access screen as idle, loading, or a loaded list of apps with an optional
 * current one.
 */
package com.galtaren.android.thv3.quickaccess

import com.galtaren.data.thv3.model.Thv3QuickAccessApp

sealed class QuickAccessState {
    data object IdleState : QuickAccessState()

    data object LoadingState : QuickAccessState()

    data class QuickAccessAppsListState(
        val currentQuickAccessApp: Thv3QuickAccessApp?,
        val quickAccessApps: List<Thv3QuickAccessApp>
    ) : QuickAccessState()
}
