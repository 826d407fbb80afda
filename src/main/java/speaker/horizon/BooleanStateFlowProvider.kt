/*
 * Hands out a fixed Boolean flow through a function that takes a logging callback of tag, message
 * and throwable.
 */
package speaker.horizon

import kotlinx.coroutines.flow.Flow

class BooleanStateFlowProvider(
    private val action: Flow<Boolean>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<Boolean> {
    /**
     * Gives back the constructor's flow without calling debugMethod.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Boolean> {
        return action
    }
}
