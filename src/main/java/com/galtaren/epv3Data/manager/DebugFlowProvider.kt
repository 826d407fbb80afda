/*
 * Wraps a Boolean flow as a function that takes a logging callback (tag, message, throwable) and
 * returns a flow. Invoke hands back the wrapped flow as it is.
 */
package com.galtaren.epv3Data.manager

import kotlinx.coroutines.flow.Flow

class DebugFlowProvider(
    private val flow: Flow<Boolean>,
    private val tag: String,
    private val label: String,
    private val firstValue: Any?,
    private val secondValue: Any?,
    private val thirdValue: Any?,
) : (
    (tag: String, msg: String, e: Throwable?) -> Unit
) -> Flow<Boolean> {
    override fun invoke(
        debugMethod: (
            tag: String,
            msg: String,
            e: Throwable?,
        ) -> Unit
    ): Flow<Boolean> {
        return flow

    }

}
