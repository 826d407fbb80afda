package app.swipe

import android.content.res.Resources
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

sealed class FontScaling {
    // Cancels out the system font scale so the text size stays fixed
    fun Int.toUnscaledSp(): TextUnit {
        // Reads the system-wide configuration. For example, 16 at scale 1.3 gives about 12.3sp.
        val scale = Resources.getSystem().configuration.fontScale
        return (this / scale).sp
    }
}
