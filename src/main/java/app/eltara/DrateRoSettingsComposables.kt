/*
 * Holds a settings preview composable that draws only a gradient progress bar.
 */
package app.eltara

import androidx.compose.runtime.Composable
import app.style.card.gradientProgressBar

object DrateRoSettingsComposables {
    val settingsPreview: @Composable () -> Unit = {
        gradientProgressBar()
    }
}
