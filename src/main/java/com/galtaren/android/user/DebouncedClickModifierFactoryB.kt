/*
 * Wraps a Modifier in a clickable that forwards clicks to onRowClick but swallows any click
 * arriving less than timeoutMillis after the last accepted one. It uses two nested composed
 * blocks: the outer remembers the interaction source and reads the current indication, and the
 * inner remembers the time of the last accepted click, which the onClick lambda reads and writes
 * through the companion helpers.
 */
package com.galtaren.android.user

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

internal class DebouncedClickModifierFactoryB(
    private val timeoutMillis: Long,
    private val enabled: Boolean,
    private val label: String,
    private val role: Role?,
    private val listener: ExploreListener
) {

    @Composable
    fun debounceClickable(modifier: Modifier): Modifier {
        return modifier.composed {
            val interactionSource = remember { MutableInteractionSource() }
            val indication = LocalIndication.current

            composed {
                // Only accepted clicks update this value: with timeoutMillis 1000 and a click
                // accepted at time T, a click at T+700 is dropped and one at T+1100 is accepted.
                val lastClickTime = remember { mutableLongStateOf(0L) }

                clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    onClickLabel = label,
                    role = role,
                    onClick = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime.getLastClickTime() < timeoutMillis) {
                            // Ignore the click event if it occurred too soon after the last one
                            return@clickable
                        }
                        lastClickTime.setLastClickTime(value = currentTime)
                        listener.onRowClick()
                    })
            }
        }
    }

    private companion object {
        fun MutableLongState.getLastClickTime(): Long = longValue

        fun MutableLongState.setLastClickTime(value: Long) {
            longValue = value
        }
    }
}
