/*
 * Maps stereo-reply codes 0 and 1 to a colour or a channel, and every other code to the fallback.
 */
package ui

import android.graphics.Color
import app.tws.AudioChannel

internal fun Int.toColor() = when (this) {
    0 -> Color.GREEN
    1 -> Color.YELLOW
    else -> Color.RED
}

internal fun Int.toChannel() = when (this) {
    0 -> AudioChannel.LEFT
    1 -> AudioChannel.RIGHT
    else -> AudioChannel.STEREO
}
