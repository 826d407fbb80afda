/*
 * Holds a composable lambda that draws only the gradient progress bar.
 */
package fragments

import androidx.compose.runtime.Composable
import app.style.card.gradientProgressBar

object ModeSettingsComposables {
    val content = @Composable {
        gradientProgressBar()
    }
}
