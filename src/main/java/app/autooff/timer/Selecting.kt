/*
 * Auto-off timer state that, unlike Listing, carries a duration as well as an optional error.
 */
package app.autooff.timer

import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.torrorix.offtimer.AutoOffTimerState
import com.galtaren.torrorix.offtimer.TimerErrorState

data class Selecting(
    val autoOffTimer: Epv3AutoOffMinutes,
    override val error: TimerErrorState?
) : AutoOffTimerState
