/*
 * Attaches a clickable whose handler drops clicks that come too soon after the last accepted one.
 * createModifier remembers a long state holding the last accepted click time and passes it, with
 * the delay and callback, to DebounceTimerAction. That action reads and writes the state through
 * the companion's extension accessors. The enabled flag, label, role, indication and interaction
 * source go straight to clickable.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

internal class DebounceClickableModifier(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val enabled: Boolean,
    private val label: String?,
    private val role: Role?,
    private val debounceMillis: Long,
    private val onClick: () -> Unit,
) {
    @Composable
    fun createModifier(modifier: Modifier): Modifier {
        // Starting at 0 lets the first click through for any delay shorter than the current epoch
        // time in milliseconds.
        val lastClickTime = remember { mutableLongStateOf(0L) }

        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onClick = DebounceTimerAction(
                debounceMillis = debounceMillis,
                lastClickTime = lastClickTime,
                onClick = onClick,
            ),
        )
    }

    /**
     * Accessors DebounceTimerAction imports to read and update the shared click time.
     */
    companion object {
        fun MutableLongState.getLastClickTime(): Long = value

        fun MutableLongState.setLastClickTime(value: Long) {
            this.value = value
        }
    }
}
