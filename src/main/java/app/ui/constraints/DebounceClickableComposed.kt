/*
 * Builds a clickable modifier that ignores repeated clicks. Each composition remembers a
 * last-click timestamp and passes it to DebounceClickAction. That action compares the stamp with
 * the current time and updates it only through the companion accessors.
 */
package app.ui.constraints

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

class DebounceClickableComposed(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val time: Long,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps the stamp across recompositions, so each rebuilt DebounceClickAction sees
        // the same value. The starting 0 lets the first click through: with a 400 ms window, any
        // current time of 400 or more passes.
        val lastClick = remember { mutableLongStateOf(0L) }
        return modifier.clickable(
            interactionSource,
            indication,
            enabled,
            onClickLabel,
            role,
            DebounceClickAction(time, lastClick, onClick)
        )
    }

    /**
     * These are the only accessors DebounceClickAction uses. It reads the stamp before comparing
     * and writes it only when a click is accepted.
     */
    companion object {
        fun getLastClick(lastClick: MutableLongState): Long {
            return lastClick.longValue
        }

        fun setLastClick(lastClick: MutableLongState, value: Long) {
            lastClick.longValue = value
        }
    }
}
