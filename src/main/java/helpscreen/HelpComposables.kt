/*
 * Holds one composable lambda that runs in a ColumnScope and emits a single empty Box.
 */
package helpscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object HelpComposables {
    /**
     * The Box has no children and 1 dp padding top and bottom, so it takes only 2 dp of height.
     */
    val helpSheetContent: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(vertical = 1.dp),
            contentAlignment = Alignment.TopStart,
        ) {
        }
    }
}
