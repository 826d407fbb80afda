/*
 * Provides the loading placeholder for images on the selection screen.
 */
package app.configurator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.style.card.gradientProgressBar
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object SelectionLambdas {
    /**
     * Centers the gradient progress bar across the full width while an image loads. The Loading
     * state argument is not read.
     */
    val selectionImageContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            gradientProgressBar()
        }
    }
}
