/*
 * Adds a clickable modifier that forwards a click only if at least debounceIntervalMillis have
 * passed since the last forwarded click. The last click time is kept in remembered state, so it
 * survives recomposition. The two private helpers only read and write that state.
 */
package app.extensions

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication,
    enabled: Boolean,
    onClickLabel: String,
    role: Role?,
    debounceIntervalMillis: Long,
    onDebouncedClick: () -> Unit
): Modifier = composed {
    // Because it starts at 0, the first click passes for any interval shorter than the current
    // epoch time.
    val lastClickTime = remember { mutableLongStateOf(0L) }

    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role
    ) {
        val currentTime = System.currentTimeMillis()

        // For example, with an interval of 500, a last click at 1000 and a click at 1300, the gap
        // is 300 < 500, so the click is ignored and the stored time is not updated.
        if (currentTime - lastClickTime.getLastClickTime() < debounceIntervalMillis) {
            return@clickable
        }

        lastClickTime.setLastClickTime(currentTime)
        onDebouncedClick()
    }
}

private fun MutableLongState.getLastClickTime(): Long{
    return longValue
}

private fun MutableLongState.setLastClickTime(value: Long){
    longValue = value
}
