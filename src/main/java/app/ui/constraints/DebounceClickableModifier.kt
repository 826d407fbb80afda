/*
 * Adds debounced click handling to a modifier. It remembers one interaction source, reads the
 * indication from the composition, and applies DebounceClickableComposed inside composed.
 */
package app.ui.constraints

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

class DebounceClickableModifier(
    private val time: Long,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // composed runs this block separately for each element that uses the modifier, so every
        // element gets its own remembered click stamp.
        return modifier.composed {
            DebounceClickableComposed(
                interactionSource,
                indication,
                enabled,
                onClickLabel,
                role,
                time,
                onClick
            )(this)
        }
    }
}
