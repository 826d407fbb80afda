/*
 * Makes a clickable modifier that runs onClick at most once per interval milliseconds, passing the
 * caller's interaction source, indication, enabled flag, label and role through unchanged.
 * debounceClickable is a member extension, so it needs a class instance in scope and a composition
 * to run in. The composed block remembers one timestamp per modified element.
 */
package app.eltara

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

class DebounceClickModifierB(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val enabled: Boolean,
    private val onClickLabel: String,
    private val role: Role,
    private val interval: Long,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.debounceClickable():Modifier = composed {
        // Starting at 0 lets a first click pass whenever the clock reads at least interval.
        val lastClickTime = remember { mutableLongStateOf(0L) }

        // Only accepted clicks move the stored time: with interval 500 and an accept at 1000, a
        // tap at 1300 is dropped and one at 1500 passes.
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = {
                val now = System.currentTimeMillis()
                // Drops clicks that come sooner than interval after the last accepted one.
                if (now - lastClickTime.getLastClickTime() < interval) return@clickable
                lastClickTime.setLastClickTime(now)
                onClick()
            }
        )
    }

    private fun MutableLongState.getLastClickTime(): Long = this.longValue

    private fun MutableLongState.setLastClickTime(value: Long) {
        this.longValue = value
    }
}
