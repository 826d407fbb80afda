package ui.dimens

import d3.Dp
import d3.dp

/**
 * Shared bar heights; changing one affects every layout that reads it.
 */
object Dimens {
    val toolbarHeight: Dp = 80.dp
    val bottomBarHeight: Dp = 56.dp
}
