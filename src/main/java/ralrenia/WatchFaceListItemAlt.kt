/*
 * Renders the face at a lazy-list position as a padded, full-width item without a toggle, flagged
 * selected when its id matches currentClicker. changeSelction receives taps, while long presses go
 * to WatchFaceLongClickIgnore and are dropped.
 */
package ralrenia

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

class WatchFaceListItemAlt(
    private val currentSelection: List<Thv3WatchFace>,
    private val currentClicker: String,
    private val changeSelction: Function1<Thv3WatchFace, Unit>
) {

    @Composable
    fun LazyItemScope.renderItem(targetIndex: Int) {
        val currentFace = currentSelection[targetIndex]
        // Example: with currentClicker equal to the face's id the row is drawn selected; any other
        // id leaves it unselected.
        val isFaceSelected = (currentFace.id == currentClicker)

        showWatchfaceItem(
            face = currentFace,
            isSelected = isFaceSelected,
            showButton = false,
            changeSelction,
            onLongClick = WatchFaceLongClickIgnore,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
        )
    }

}
