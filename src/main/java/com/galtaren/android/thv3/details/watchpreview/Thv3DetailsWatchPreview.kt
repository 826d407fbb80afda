/*
 * Draws the watch preview on the device details screen. The public composable collects the view
 * model's connection status and current watchface as Compose state. It passes them, with the
 * device's sku as an integer and the frame drawable for that sku, to a private content composable
 * that holds no state of its own. Inside a fixed-height box it draws three layers: a background
 * circles image, a preview chosen by connection status, and the watch frame on top. A title sits
 * below the box. A new value from either flow recomposes the content.
 */
package com.galtaren.android.thv3.details.watchpreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.galtaren.android.R
import com.galtaren.android.thv3.common.Thv3MyWatchfaceRendererWithWatchfaceId
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.thv3SkuAsInt
import logging.AppLogger
import sku.resource.thv3SkuResId
import app.swipe.AppFonts
import thv3.usecase2.Thv3ListenConnectionStatusUseCase.ConnectionStatus2 as ConnectionStatus

@Composable
fun Thv3DetailsWatchPreview(
    thv3Device: Thv3Device,
    model: Thv3DetailsWatchPreviewViewModel = viewModel()
) {
    // No initial value is passed, so connectionStatus is a StateFlow and its current value is
    // available on the first composition.
    val connectionState = model.connection.connectionStatus.collectAsState()
    // currentWatchfaceState is typed as a plain Flow, so an initial value is required; null draws
    // no watchface until the view model emits.
    val watchfaceState = model.currentWatchfaceState.collectAsState(initial = null)

    Thv3DetailsWatchPreviewContent(
        status = connectionState.value,
        watchface = watchfaceState.value,
        deviceSku = thv3Device.thv3SkuAsInt(),
        watchFrameDrawableId = thv3SkuResId(thv3Device.sku)
    )
}

@Composable
private fun Thv3DetailsWatchPreviewContent(
    status: ConnectionStatus?,
    watchface: WatchfacePreviewState?,
    deviceSku: Int,
    watchFrameDrawableId: Int
) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Box children are drawn in order, so each later child covers the earlier ones; this is
        // why the frame comes last and sits over the preview.
        Box(
            modifier = Modifier
                .height(375.dp),
            contentAlignment = Alignment.Center
        ) {
            // matchParentSize fills the 375dp box without changing its size, and the 30dp padding
            // insets the circles from its edges.
            Image(
                painter = painterResource(id = R.drawable.ic_thv3_configurator_concentric_circles),
                contentDescription = null,
                modifier = Modifier.matchParentSize().padding(30.dp)
            )

            // This when has no else branch, so any other status, including null, draws nothing
            // between the circles and the frame.
            when {
                status == ConnectionStatus.Disconnected -> {
                    Image(painter = painterResource(id = R.drawable.thv3_preview_not_connected), contentDescription = null)
                }
                status is ConnectionStatus.Error -> {
                }
                status == ConnectionStatus.Connected -> {
                    // When connected but no watchface is selected or matched yet, watchface is
                    // null and only the circles and frame show.
                    watchface?.let {
                        // A device config selects the live renderer, which is fed the watchface
                        // id, the last version name from the Bo list, and the config. Without a
                        // config, a static image is shown instead.
                        if (it.config != null) {
                            AppLogger.logTree.debug("Thv3DetailsWatchPreview: Thv3MyWatchfaceRendererWithWatchfaceId")
                            Thv3MyWatchfaceRendererWithWatchfaceId(
                                watchfaceId = it.id,
                                configName = it.watchfaceVersionForDetails,
                                config = it.config
                            )
                        } else {
                            AppLogger.logTree.debug("Thv3DetailsWatchPreview: AsyncImage")
                            // The image is looked up for this device's sku and cropped to 42% of
                            // the available width, so it fits inside the frame drawn next.
                            AsyncImage(
                                model = it.getImageForSku(deviceSku)?.url,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth(0.42f),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }

            // Watch frame drawn over the preview
            Image(painter = painterResource(id = watchFrameDrawableId), contentDescription = null)
        }

        Text(
            modifier = Modifier.padding(bottom = 24.dp),
            text = "Tambour Horizon",
            style = AppFonts.Title.style
        )

    }
}
