package com.galtaren.android.gdpr

import androidx.compose.runtime.MutableLongState

internal class GdprDebounceClickAction(
    private val intervalMillis: Long,
    private val lastClickTime: MutableLongState,
    private val onClick: () -> Unit
) : () -> Unit {
    // Ignores clicks that come within intervalMillis of the last accepted one.
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Uses wall-clock time. With 400ms, clicks at 1000, 1300 and 1400 fire at 1000 and 1400
        // only.
        if (now - lastClickTime.longValue < intervalMillis) return
        lastClickTime.longValue = now
        onClick()
    }
}
