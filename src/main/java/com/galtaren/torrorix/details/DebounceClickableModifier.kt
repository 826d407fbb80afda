/*
 * Wraps clickable so that each tap goes through DebouncedClickAction, which drops taps that come
 * too close together and may otherwise switch the noise control mode.
 */
package com.galtaren.torrorix.details

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import com.galtaren.epv3Data.model.Epv3NoiseControl
import epv3.details.Epv3DetailsActions
import torrorix.shared.Epv3SharedViewModel2

fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    intervalMillis: Long,
    isSelected: Boolean,
    epv3State: Epv3SharedViewModel2.Epv3State,
    actions: Epv3DetailsActions,
    noiseControl: Epv3NoiseControl
): Modifier = composed {
    // Remembered across recompositions and starting at 0, so the first tap is measured against the
    // epoch and passes.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // A new DebouncedClickAction is built on each recomposition, but it shares the remembered
    // lastClickTime, so the debounce window carries over.
    this.clickable(interactionSource = interactionSource, indication = indication, enabled = enabled,
            onClickLabel = onClickLabel, role = role,
            onClick = DebouncedClickAction(intervalMillis, lastClickTime, isSelected, epv3State, actions, noiseControl)
        )
}
