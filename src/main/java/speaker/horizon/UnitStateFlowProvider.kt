/*
 * Hands out a fixed Unit flow through a function that takes a logging callback of tag, message and
 * throwable.
 */
package speaker.horizon

import kotlinx.coroutines.flow.Flow

class UnitStateFlowProvider(
    private val action: Flow<Unit>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<Unit> {
    /**
     * Returns the stored flow as is, without calling debugMethod.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Unit> {
        return action
    }
}
