package app.style.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * A tutorial step as the pairing tutorials give it: its title, its message under it, its image
 * and, on the last step, the continue button's action.
 */
@Composable
fun ComposeTutorial(
    title: String,
    message: String,
    image: Painter,
    contentDescription: String,
    onContinueClicked: (() -> Unit)? = null,
) = ComposeTutorial(
    imagePainter = image,
    contentDescription = contentDescription,
    title = title,
    subTitle = message,
    onButtonClick = onContinueClicked
)
