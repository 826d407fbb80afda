/*
 * Builds a Compose click modifier that ignores repeat clicks arriving too soon after the last
 * accepted one. The factory holds the click options and callback. debounceClickable remembers an
 * interaction source and reads the current indication. Inside composed it keeps a remembered
 * last-accepted time and wraps clickable. All reads and writes of that time go through
 * DebounceClickableModifier.
 */
package ralrenia

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

class DebounceClickableFactory(
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.debounceClickable(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current

        return composed {
            // Each modified element gets its own timestamp. It starts at 0, so the first click
            // passes whenever the epoch time is at least delayMillis.
            val lastClickTime = remember { mutableLongStateOf(0L) }

            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role
            ) {
                // Clicks arriving within delayMillis of the last accepted one are ignored
                val currentTime = System.currentTimeMillis()
                val lastClickTimeValue = DebounceClickableModifier.getLastClickTime(lastClickTime)
                // With delayMillis 500 and the last accept at 1000, a click at 1300 gives 300 and
                // is dropped without moving the timestamp, while a click at 1500 gives 500 and is
                // accepted.
                if (currentTime - lastClickTimeValue >= delayMillis) {
                    // The time is recorded before onClick runs, so it stays recorded even if
                    // onClick throws.
                    DebounceClickableModifier.setLastClickTime(lastClickTime, currentTime)
                    onClick()
                }
            }
        }
    }
}
