/*
 * Builds a clickable modifier that ignores clicks arriving within debounceMillis of the last
 * accepted one. The factory keeps the settings, remembers one interaction source across
 * recompositions and reads the current indication, then hands everything to
 * DebounceClickableModifier inside a composed block, where the timing state lives. createModifier
 * has to run during composition because it uses remember and a composition local.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

internal class DebounceClickableFactory(
    private val debounceMillis: Long,
    private val enabled: Boolean,
    private val label: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Modifier.createModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current

        // composed builds the clickable for each element the modifier is applied to, so every
        // element gets its own remembered last-click time.
        return composed {
            DebounceClickableModifier(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                label = label,
                role = role,
                debounceMillis = debounceMillis,
                onClick = onClick,
            ).createModifier(this)
        }
    }
}
