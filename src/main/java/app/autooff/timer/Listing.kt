/*
 * Auto-off timer state that carries only an optional error and no duration.
 */
package app.autooff.timer

import com.galtaren.torrorix.offtimer.AutoOffTimerState
import com.galtaren.torrorix.offtimer.TimerErrorState

data class Listing(
    override val error: TimerErrorState?,
) : AutoOffTimerState
