/*
 * Draws the same three-way preview as WatchfacePreviewImage: render layers, then a remote image
 * for the index, then a placeholder. For a PlaceholderWatchface state, it then stacks a
 * not-available image over the preview.
 */
package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galtaren.android.R
import com.galtaren.android.thv3.common.Thv3MyWatchfaceRenderer
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState

class WatchfacePreviewWithUnavailable(private val watchface: WatchfacePreviewState, private val index: Int) {
    @Composable
    fun renderWatchPreviewWithUnavailable() {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            if (watchface.renderLayers != null) {
                Thv3MyWatchfaceRenderer(
                    rendererLayers = watchface.renderLayers!!
                )
            } else {
                // Images are used only when there are no render layers. A null image for the index
                // gives a null model.
                if (watchface.images != null) {
                    AsyncImage(
                        model = watchface.getImageForSku(index)?.url,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        contentDescription = null
                    )
                } else {
                    Image(
                        painterResource(R.drawable.wf_placeholder),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                    )
                }
            }
            // Box draws its children in order, so this image, added last, covers whichever preview
            // was drawn above. It is shown for every PlaceholderWatchface, whatever source was
            // chosen.
            if (watchface is WatchfacePreviewState.PlaceholderWatchface) {
                // matchParentSize makes the overlay cover exactly the preview area without growing
                // the box.
                Image(
                    painterResource(R.drawable.watchface_gallery_not_available),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                )
            }
        }
    }
}
