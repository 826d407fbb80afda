/*
 * Builds a clickable modifier that routes taps through GdprDebounceClickAction, so onClick runs
 * only once the interval has passed since the last accepted tap. The interaction source,
 * indication, enabled flag, label and role go unchanged to Compose's clickable.
 */
package com.galtaren.android.gdpr

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

internal class GdprDebounceClickable(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val enabled: Boolean,
    private val label: String?,
    private val role: Role?,
    private val intervalMillis: Long,
    private val onClick: () -> Unit
) {
    @Composable
    fun composed(modifier: Modifier): Modifier {
        // A new action object is made on each composition, but they all share this remembered
        // time, so the debounce survives recomposition; starting at 0 lets the first tap through.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onClick = GdprDebounceClickAction(intervalMillis, lastClickTime, onClick)
        )
    }
}
