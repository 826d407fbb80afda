/*
 * Hands out a fixed flow of DrateRoConnectionStatus through a function that takes a logging
 * callback of tag, message and throwable.
 */
package speaker.horizon

import kotlinx.coroutines.flow.Flow

class StateFlowProvider(
    private val action: Flow<DrateRoConnectionStatus>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<DrateRoConnectionStatus> {
    /**
     * Gives back the stored status flow directly, without calling the callback.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DrateRoConnectionStatus> {
        return action
    }
}
