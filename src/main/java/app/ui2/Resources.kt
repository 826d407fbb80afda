/*
 * Reads the platform status bar height in pixels, throwing NoSuchFieldException when the
 * identifier lookup returns zero.
 */
package app.ui2

import android.content.res.Resources

fun Resources.statusBarHeight(): Int {
    val resourceId =
        getIdentifier("status_bar_height", "dimen", "android").takeIf { it > 0 }
            ?: throw NoSuchFieldException("status_bar_height")
    return getDimensionPixelSize(resourceId)
}
