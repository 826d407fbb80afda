/*
 * Click handler that runs the callback only if at least debounceMillis have passed since the last
 * accepted click, then stores the new time.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.MutableLongState
import com.galtaren.android.settings.DebounceClickableModifier.Companion.getLastClickTime
import com.galtaren.android.settings.DebounceClickableModifier.Companion.setLastClickTime

internal class DebounceTimerAction(
    private val debounceMillis: Long,
    private val lastClickTime: MutableLongState,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // With a 400 ms delay and a last accepted click at 1000, a click at 1300 gives 300 and is
        // dropped without touching the stored time; a click at 1400 passes.
        if (now - lastClickTime.getLastClickTime() < debounceMillis) return
        lastClickTime.setLastClickTime(now)
        onClick()
    }
}
