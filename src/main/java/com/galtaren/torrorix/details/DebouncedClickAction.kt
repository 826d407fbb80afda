/*
 * Handles a click by first enforcing the intervalMillis debounce, then asking for noiseControl
 * only if it is not selected and connectionStatus is BothConnected.
 */
package com.galtaren.torrorix.details

import androidx.compose.runtime.MutableLongState
import com.galtaren.epv3Data.model.Epv3NoiseControl
import epv3.details.Epv3DetailsActions
import epv3.usecase.Epv3GetConnectionStatusUseCase.ConnectionStatus as ConnectionStatus2
import torrorix.shared.Epv3SharedViewModel2

class DebouncedClickAction(
    private val intervalMillis: Long,
    private val lastClickTime: MutableLongState,
    private val isSelected: Boolean,
    private val epv3State: Epv3SharedViewModel2.Epv3State,
    private val actions: Epv3DetailsActions,
    private val noiseControl: Epv3NoiseControl
) : () -> Unit {
    override fun invoke() {
            val currentTime = System.currentTimeMillis()
            // Ignore clicks that arrive within intervalMillis of the last accepted one
            if (currentTime - lastClickTime.longValue < intervalMillis) {
                return
            }
            // Only accepted clicks move the timestamp. For example, with an interval of 500 and a
            // click accepted at 1000, a tap at 1300 is ignored and a tap at 1600 is accepted.
            lastClickTime.longValue = currentTime
            if (!isSelected && epv3State.connectionStatus is ConnectionStatus2.BothConnected) {
                actions.setNoiseControl(noiseControl)
            }
    }
}
