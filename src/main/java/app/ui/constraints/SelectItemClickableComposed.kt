/*
 * Makes a modifier clickable so that it forwards a travel to actions.onTravelClicked, with clicks
 * closer than time milliseconds dropped. ItemClickableModifier builds this class. invoke remembers
 * a stamp and passes it with the settings to SelectItemClickAction, which checks and updates the
 * stamp through the companion functions.
 */
package app.ui.constraints

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

class SelectItemClickableComposed(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val time: Long,
    private val actions: TravelItemActions,
    private val travel: TravelView
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Because the stamp is remembered state, it persists across recompositions that create a
        // new SelectItemClickAction. Its start value of 0 lets the first click through.
        val lastClick = remember { mutableLongStateOf(0L) }
        return modifier.clickable(
            interactionSource,
            indication,
            enabled,
            onClickLabel,
            role,
            SelectItemClickAction(time, lastClick, actions, travel)
        )
    }

    /**
     * These accessors are the only way SelectItemClickAction reads the stamp or replaces it with
     * the time of an accepted click.
     */
    companion object {
        fun getLastClick(lastClick: MutableLongState): Long {
            return lastClick.longValue
        }

        fun setLastClick(lastClick: MutableLongState, value: Long) {
            lastClick.longValue = value
        }
    }
}
