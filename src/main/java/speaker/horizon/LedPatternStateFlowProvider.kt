/*
 * Hands out a fixed flow of DrateRoLedPatternAndAnimation through a function that takes a logging
 * callback of tag, message and throwable.
 */
package speaker.horizon

import com.galtaren.data.fendatro.entity.DrateRoLedPatternAndAnimation
import kotlinx.coroutines.flow.Flow

class LedPatternStateFlowProvider(
    private val action: Flow<DrateRoLedPatternAndAnimation>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<DrateRoLedPatternAndAnimation> {
    /**
     * Gives back the flow held since construction; the callback passed in is not invoked, so no
     * logging happens here.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DrateRoLedPatternAndAnimation> {
        return action
    }
}
