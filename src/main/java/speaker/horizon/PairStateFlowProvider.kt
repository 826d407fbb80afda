/*
 * Hands out a fixed flow of String and Boolean pairs through a function that takes a logging
 * callback of tag, message and throwable.
 */
package speaker.horizon

import kotlinx.coroutines.flow.Flow

class PairStateFlowProvider(
    private val action: Flow<Pair<String, Boolean>>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<Pair<String, Boolean>> {
    /**
     * Returns the stored pair flow as is, without calling debugMethod.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Pair<String, Boolean>> {
        return action
    }
}
