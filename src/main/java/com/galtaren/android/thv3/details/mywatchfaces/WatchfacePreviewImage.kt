/*
 * Draws a watchface preview in a padded, centred box, using the first source present: render
 * layers, then a remote image for the given index, then a bundled placeholder drawable.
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

class WatchfacePreviewImage(private val watchface: WatchfacePreviewState, private val index: Int) {
    @Composable
    fun renderWatchPreview() {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            // Render layers win even when images are also set.
            if (watchface.renderLayers != null) {
                Thv3MyWatchfaceRenderer(
                    rendererLayers = watchface.renderLayers!!
                )
            } else {
                if (watchface.images != null) {
                    // If getImageForSku finds nothing for the index, the ?. passes a null model.
                    // The image is cropped to fill the box.
                    AsyncImage(
                        model = watchface.getImageForSku(index)?.url,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        contentDescription = null
                    )
                } else {
                    // matchParentSize takes the box's size without adding to it, so the
                    // placeholder does not enlarge the box.
                    Image(
                        painterResource(R.drawable.wf_placeholder),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                    )
                }
            }
        }
    }
}
