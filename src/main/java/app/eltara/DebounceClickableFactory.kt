/*
 * Builds a debounced clickable modifier that calls onClick at most once per interval milliseconds.
 * It creates its own interaction source and takes the indication from LocalIndication. The source
 * and indication are captured in the caller's composition before composed runs, while the click
 * timestamp is remembered inside composed.
 */
package app.eltara

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

class DebounceClickableFactory(
    private val interval: Long,
    private val enabled: Boolean,
    private val onClickLabel: String,
    private val role: Role,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.debounceClickable(): Modifier {
        // Remembered at the call site, so the same source survives recompositions of the caller.
        val internalInteractionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        return composed {
            // A zero start lets a first click through once the clock reads at least interval.
            val lastClickTime = remember { mutableLongStateOf(0L) }

            // With interval 300 and a last accept at 2000, a tap at 2200 is dropped and leaves the
            // timestamp unchanged, while a tap at 2300 is accepted.
            this.clickable(
                interactionSource = internalInteractionSource,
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
    }

    private fun MutableLongState.getLastClickTime(): Long = this.longValue

    private fun MutableLongState.setLastClickTime(value: Long) {
        this.longValue = value
    }
}
