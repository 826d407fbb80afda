/*
 * Declares the two actions a gallery card can trigger and keeps two composable lambdas in a
 * companion object, so callers reuse the same instances instead of building new ones.
 */
package app.configurator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.style.card.gradientProgressBar
import app.swipe.Colors
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/** What a gallery card asks for, and the gallery's shared composable lambdas. */
interface GalleryLambdas {
    fun onClickToUpdateWatchface(technicalId: Int, version: String?)
    fun onClickToDownloadAssets(technicalId: Int, assets: List<String>)

    companion object {
    // Takes no parameters and only shows the shared gradient progress bar.
    val galleryProgressContent = @Composable {
        gradientProgressBar()
    }

    // Loading placeholder for an async image: an empty 108 dp circle filled with the tertiary
    // color. The Loading state argument is never read, so every loading phase looks the same.
    val galleryImageContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(
            modifier = Modifier
                .size(108.dp)
                .clip(CircleShape)
                .background(Colors.tertiary),
            contentAlignment = Alignment.Center
        ) {
        }
    }
    }
}
