/*
 * Renders one row of a lazy list. It takes the travel at index and shows it in TravelInfoCard at
 * 90% of the list's width. It attaches a click handler that forwards that travel to actions,
 * debounced by 400 ms.
 */
package app.ui.constraints

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

class ItemsIndexedContent(
    private val travels: List<TravelView>,
    private val actions: TravelItemActions
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // index must lie within travels, or the lookup throws IndexOutOfBoundsException.
        val travel: TravelView = travels[index]
        TravelInfoCard(
            travel,
            with(items) { Modifier.fillParentMaxWidth(0.9f) }.composed {
                // Uses a 400 ms window, stays enabled, and sets no click label or role.
                ItemClickableModifier(
                    400L,
                    true,
                    null,
                    null,
                    actions,
                    travel
                )(this)
            }
        )
    }
}
