/*
 * Builds a clickable modifier that drops taps following the last accepted tap by less than
 * delayMillis. It gives ripple feedback from LocalIndication and passes enabled, label and role
 * through. The extension can only be called where an instance of this class is in scope.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

internal class DebounceClickableSecond (private val delayMillis: Long
,private val enabled: Boolean
,private val label: String?
,private val role: Role?
,private val onClick: () -> Unit)
{

    fun Modifier.composeModifier(): Modifier = composed {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current // Accessing LocalIndication within a composable function context

        composed {
            // Track the last click time
            val lastClickTime = remember { mutableLongStateOf(0L) }

            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClickLabel = label,
                role = role,
                onClick = {
                    val now = System.currentTimeMillis()
                    if ((now - lastClickTime.longValue) >= delayMillis) {
                        // The timestamp updates only on accepted clicks. With delayMillis 300,
                        // taps at 0, 200 and 350 milliseconds past the first accepted tap fire at
                        // 0 and 350. The first tap passes because the stored value starts at 0.
                        lastClickTime.longValue = now
                        onClick()
                    }
                }
            )
        }
    }
}
