/*
 * Collects a Boolean flow, calling onModalDismissed on the given actions for each false value;
 * true values are ignored.
 */
package com.galtaren.torrorix.settings

import kotlinx.coroutines.flow.FlowCollector

private class FlagCollector(private val action: Epv3SettingsActions) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onFlag(value)
    }

    suspend fun onFlag(flag: Boolean) {
        if (!flag) {
            action.onModalDismissed()
        }
    }
}
