/*
 * Describes what the auto-off timer screen renders. Every state carries an optional error, and
 * Showing adds the choices, the current selection and the modal.
 */
package com.galtaren.torrorix.offtimer

import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import app.autooff.timer.AutoOffViewInfo

interface AutoOffTimerState {
    val error: TimerErrorState?

    data class Showing(
        val availableTimers: List<AutoOffViewInfo>,
        val selectedTimer: Epv3AutoOffMinutes,
        override val error: TimerErrorState?,
        val autoOffTimerModalState: AutoOffModalState
    ) : AutoOffTimerState
}
