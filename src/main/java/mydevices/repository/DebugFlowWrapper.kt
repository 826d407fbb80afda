package mydevices.repository

import kotlinx.coroutines.flow.Flow

/**
 * Wrapping never collects, so the flow stays cold until the caller collects the returned value.
 */
class DebugFlowWrapper<T>(
    private val flow: Flow<T>,
    private val subscribedMessage: String,
    private val className: String,
    private val emittedMessage: String,
    private val completionMessage: String,
    private val errorMessage: String
) {
    // The messages and the debug method are held but not used; the flow is returned unchanged
    operator fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<T> {
        return flow
    }
}
