package com.galtaren.android.style.extension

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

private const val DEFAULT_DEBOUNCE_MILLIS = 500L

/**
 * A clickable that drops clicks arriving within debounceIntervalMillis of the last accepted one,
 * with the theme's indication.
 */
fun Modifier.debounceClickable(
    debounceIntervalMillis: Long = DEFAULT_DEBOUNCE_MILLIS,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    debounceClickable(
        interactionSource = interactionSource ?: remember { MutableInteractionSource() },
        indication = LocalIndication.current,
        debounceIntervalMillis = debounceIntervalMillis,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Same, with the caller's indication (null shows no press feedback).
 */
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    debounceIntervalMillis: Long = DEFAULT_DEBOUNCE_MILLIS,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // Starts at 0, so the first click passes; only accepted clicks move the window.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled
    ) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.longValue >= debounceIntervalMillis) {
            lastClickTime.longValue = now
            onClick()
        }
    }
}
