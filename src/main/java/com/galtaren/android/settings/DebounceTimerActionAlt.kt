/*
 * Click handler that skips clicks closer than debounceMillis to the previous accepted one and
 * records each accepted click time before calling back.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.MutableLongState
import com.galtaren.android.settings.DebounceClickableModifierAlt.Companion.getLastClickTime
import com.galtaren.android.settings.DebounceClickableModifierAlt.Companion.setLastClickTime

internal class DebounceTimerActionAlt(
    private val debounceMillis: Long,
    private val lastClickTime: MutableLongState,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // A rejected click returns here without storing its time, so the window is measured from
        // the last accepted click only.
        if (now - lastClickTime.getLastClickTime() < debounceMillis) return
        lastClickTime.setLastClickTime(now)
        onClick()
    }
}
