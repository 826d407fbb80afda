package com.galtaren.android.settings

import androidx.compose.runtime.MutableState
import com.galtaren.data.thv3.model.Thv3Source

/**
 * Action déclenchée quand un Switch est basculé.
 *
 * Délègue la gestion de la source à [HealthDataActions.onSourceToggled] et
 * met à jour le state local si [updateLocalState] est vrai.
 */
internal class SwitchToggleAction(
    private val healthDataActions: HealthDataActions,
    private val source: Thv3Source,
    private val updateLocalState: Boolean,
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        healthDataActions.onSourceToggled(source, enabled)
        // When updateLocalState is false, the switch keeps its old value until state changes
        // elsewhere, but the toggle is still forwarded.
        if (updateLocalState) {
            state.value = enabled
        }
    }
}
