/*
 * Supplies a Modifier extension that remembers an interaction source, reads the current
 * LocalIndication and wraps GdprDebounceClickable in Modifier.composed, so the debounce state is
 * created for each element the modifier is applied to.
 */
package com.galtaren.android.gdpr

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

internal class GdprDebounceClickableFactory(
    private val intervalMillis: Long,
    private val enabled: Boolean,
    private val label: String?,
    private val role: Role?,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.composed(): Modifier {
        // Remembered so press interactions keep the same source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        return composed {
            GdprDebounceClickable(interactionSource, indication, enabled, label, role, intervalMillis, onClick)
                .composed(this)
        }
    }
}
