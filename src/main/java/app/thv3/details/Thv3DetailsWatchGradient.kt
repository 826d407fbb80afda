/*
 * Immutable UI model pairing a gradient DTO with its display title and colour list.
 */
package app.thv3.details

import app.swipe.UiText
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3GradientCommDto
import androidx.compose.ui.graphics.Color

data class Thv3DetailsWatchGradient(
    val thv3GradientCommDto: Thv3GradientCommDto,
    val title: UiText,
    val colors: List<Color>
)
