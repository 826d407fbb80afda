/*
 * Exposes an upgrade-state flow as a function of a debug logger, so a logger such as DebugLogger2
 * fits its parameter.
 */
package com.galtaren.epv3Data.manager

import com.galtaren.epv3Data.model.Epv3UpgradeState
import kotlinx.coroutines.flow.Flow

class UpgradeStateProvider(
    private val flow: Flow<Epv3UpgradeState>,
    private val n: String,
    private val path: String,
    private val f: Any?,
    private val t: Any?,
    private val source: Any?,
) : ((String, String, Throwable?) -> Unit) -> Flow<Epv3UpgradeState> {
    /**
     * Returns the flow given at construction as is, whatever debugMethod is passed.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Epv3UpgradeState> = flow
}
