/*
 * Shared fixed heights, in dp, for the toolbar and bottom bar.
 */
package ui.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {
    val toolbarHeight: Dp = 80.dp
    val bottomBarHeight: Dp = 56.dp
}
