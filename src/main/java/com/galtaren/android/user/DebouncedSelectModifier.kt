/*
 * Builds a debounced clickable Modifier that reports the state's customer service phone number to
 * onPhoneNumberClick. Unlike the factory variants, it takes the interaction source and indication
 * from its caller and uses a single composed block that holds the remembered last-click time. A
 * click within timeoutMillis of the last accepted one is ignored.
 */
package com.galtaren.android.user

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

internal class DebouncedSelectModifier(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val enabled: Boolean,
    private val label: String,
    private val role: Role?,
    private val timeoutMillis: Long,
    private val state: UserProfileViewModel2.UserProfileState,
    private val listener: ExploreListener
) {

    @Composable
    fun debounceClickable(modifier: Modifier): Modifier {
        return modifier.composed {
            // Remembered across recompositions; it starts at 0, so the first click passes.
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
                    state.customerServicePhoneNumber?.let {
                        // Reached only when customerServicePhoneNumber is non-null. A click while
                        // the number is null still counts as accepted and restarts the timeout
                        // window, because the time is stored before the check.
                        listener.onPhoneNumberClick(it)
                    }
                })
        }
    }

    private companion object {
        fun MutableLongState.getLastClickTime(): Long = longValue

        fun MutableLongState.setLastClickTime(value: Long) {
            longValue = value
        }
    }
}
