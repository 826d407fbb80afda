/*
 * Provides a click modifier that drops taps arriving too soon after the last accepted one. It
 * keeps the time of that accepted tap in remembered composition state, so the stamp survives
 * recomposition.
 */
package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.foundation.clickable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.semantics.Role

internal fun Modifier.debounceClickable(
    delayMillis: Long = 400L,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier {
    return composed {
        val dynamicWindow = remember {
            mutableLongStateOf(0L)
        }
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = LocalIndication.current,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
        ) {
            val now = System.currentTimeMillis()
            // Rejected taps leave the stamp unchanged, so the window runs from the last accepted
            // tap. For example, with 400 ms and an accepted tap at 1000, a tap at 1300 is dropped,
            // and one at 1450 runs and becomes the new stamp.
            if (now - dynamicWindow.getLastClickTime() < delayMillis) return@clickable
            dynamicWindow.setLastClickTime(now)
            onClick()
        }
    }
}

private fun MutableLongState.getLastClickTime(): Long = longValue
private fun MutableLongState.setLastClickTime(time: Long) {
    longValue = time
}
