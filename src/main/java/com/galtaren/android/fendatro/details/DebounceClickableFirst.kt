/*
 * Wraps Compose's clickable in a modifier that ignores clicks arriving less than delayMillis after
 * the last accepted one. Because the extension is a class member, callers need an instance in
 * scope to reach it. The constructor supplies enabled, label, role and the callback.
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

internal class DebounceClickableFirst (private val delayMillis: Long
    , private val enabled: Boolean
    , private val label: String?
    , private val role: Role?
    , private val onClick: () -> Unit) {

    fun Modifier.debounceClickableSecond(): Modifier = composed {
        // Remembered in the outer composed block, so the same source is kept across recompositions
        // and shared with the clickable below.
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
                        // The time is stored only when a click passes, so dropped clicks never
                        // extend the wait. With delayMillis 500, clicks at t=1000, 1300 and 1600
                        // fire at 1000 and 1600 only, because 1300-1000 is 300. The first click
                        // passes whenever the current time is at least delayMillis.
                        lastClickTime.longValue = now
                        onClick()
                    }
                }
            )
        }
    }


}
