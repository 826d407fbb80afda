/*
 * Composes a watchface preview. A concentric-circles image is sized to the container, and the
 * rendered watchface layers and an icon are stacked and centered on top of it.
 */
package app.configurator

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.thv3.shared.Thv3WatchfaceRendererLayer
import com.galtaren.android.R
import com.galtaren.android.thv3.common.Thv3MyWatchfaceRenderer

@Composable
fun drawRenderer(
    @DrawableRes iconId: Int,
    rendererLayers: List<Thv3WatchfaceRendererLayer>,
    modifier: Modifier = Modifier
) {
    // With IntrinsicSize.Min, the box is as wide as the largest minimum intrinsic width among its
    // children, rather than filling the width it is offered.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.width(IntrinsicSize.Min)
    ) {
        // matchParentSize sizes the circles after the other children are measured, so the circles
        // never enlarge the box. The 30 dp padding keeps them inside its edges.
        Image(
            painterResource(R.drawable.ic_thv3_configurator_concentric_circles),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .padding(30.dp)
        )
        // The watchface layers and the icon are drawn on top of the concentric circles
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.width(IntrinsicSize.Min)
        ) {
            Thv3MyWatchfaceRenderer(
                rendererLayers = rendererLayers
            )
            // Drawn after the renderer, so the icon sits above the layers.
            Image(
                painterResource(iconId),
                contentDescription = null
            )
        }
    }
}
