/*
 * Draw callback that paints a circle in the first color of the device's gradient. It can be passed
 * as a (DrawScope) -> Unit, with invoke forwarding to the extension.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.fendatro.ui.gradientForDevice
import com.galtaren.data.fendatro.model.DrateRoDevice

internal class SpeakerDeviceDrawBehind(private val device: DrateRoDevice) : (DrawScope) -> Unit {

    // Fills the background with the first color of the device's gradient
    fun DrawScope.drawSpeakerIcon() {
        // With no radius or center given, the circle is centered in the draw area, with a radius
        // of half its smaller side.
        drawCircle(
            color = Color(gradientForDevice(device).gradientColors.first())
        )
    }

    override fun invoke(drawScope: DrawScope) = drawScope.drawSpeakerIcon()
}
