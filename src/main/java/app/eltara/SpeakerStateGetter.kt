package app.eltara

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Calls state.isVisible on every invocation, so callers always get a fresh result.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SpeakerStateGetter(private val state: ModalBottomSheetState) : () -> Boolean {
    override fun invoke(): Boolean = state.isVisible
}
