/*
 * Turns a stored state flow into a function that takes a debug logging callback and returns that
 * flow.
 */
package com.galtaren.android.dradefen

import kotlinx.coroutines.flow.Flow

class DebugHookLambda(
    private val state: Flow<DradeFenState>,
    private val primaryLabel: String,
    private val secondaryLabel: String,
    private val primaryArgument: Any?,
    private val secondaryArgument: Any?,
    private val extraArgument: Any?,
) : ((String, String, Throwable?) -> Unit) -> Flow<DradeFenState> {
    /**
     * Returns the stored flow as is; the given logging function is not called here.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DradeFenState> = state

}
