/*
 * Reads the modal bottom sheet's isVisible on every call, so callers get its current visibility
 * rather than a stored value.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private class SpeakerFlagReader(private val settings: ModalBottomSheetState) : () -> Boolean {
    override fun invoke(): Boolean = settings.isVisible
}
