/*
 * Adds debounced travel-item clicks to a modifier. It remembers an interaction source, reads
 * LocalIndication, and inside composed builds a SelectItemClickableComposed with the same
 * settings. Accepted clicks therefore pass through SelectItemClickAction to
 * actions.onTravelClicked.
 */
package app.ui.constraints

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

class ItemClickableModifier(
    private val time: Long,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val actions: TravelItemActions,
    private val travel: TravelView
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        return modifier.composed {
            // The clickable and its stamp come from SelectItemClickableComposed, not
            // ItemClickableComposed. Because this runs inside composed, each element gets its own
            // stamp.
            SelectItemClickableComposed(
                interactionSource,
                indication,
                enabled,
                onClickLabel,
                role,
                time,
                actions,
                travel
            )(this)
        }
    }
}
