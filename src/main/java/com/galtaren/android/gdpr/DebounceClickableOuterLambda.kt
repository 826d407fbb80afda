/*
 * Wraps `clickable` so a tap runs `onClick` only when at least `debounceMillis` have passed since
 * the last tap that ran it. The outer `composed` remembers one interaction source and reads the
 * current indication. The inner `composed` keeps the last accepted timestamp as remembered state,
 * so the time survives recomposition.
 */
package com.galtaren.android.gdpr

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.debounceClickable(
    debounceMillis: Long,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current

    composed {
        // Starts at 0, so the first tap always passes the check.
        var lastClickTimestamp by remember { mutableLongStateOf(0L) }

        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = {
                // Ignore clicks arriving within debounceMillis of the last handled one
                val now = System.currentTimeMillis()
                if (now - lastClickTimestamp >= debounceMillis) {
                    // Updated only on accepted taps, so ignored taps never extend the window: with
                    // 500 ms, a tap at 1000 runs, one at 1300 is dropped, one at 1500 runs.
                    lastClickTimestamp = now
                    onClick()
                }
            }
        )
    }
}
