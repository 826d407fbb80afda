/*
 * Turns stored watchface configurations and preview states into the renderer helper's
 * HelperWatchface items. The list variants map each element in order. Both sources pass their id,
 * watchfaceVersionForDetails and config through unchanged.
 */
package app.thv3.shared

import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity

fun List<Thv3MyWatchfaceConfigDBEntity>.toWatchfaceItems(): List<Thv3MyWatchfaceRendererHelper.HelperWatchface> =
    map { it.toWatchfaceItem() }

fun Thv3MyWatchfaceConfigDBEntity.toWatchfaceItem(): Thv3MyWatchfaceRendererHelper.HelperWatchface {
    // Stored configurations get an empty render-layer list, unlike the preview mapping below,
    // which passes its layers through.
    return Thv3MyWatchfaceRendererHelper.HelperWatchface(
        idFromBo = watchfaceId,
        watchfaceVersion = this.watchfaceVersionForDetails,
        renderLayers = listOf(),
        config = config,
    )
}

fun List<WatchfacePreviewState>.toWatchfaceItemsFromPreview(): List<Thv3MyWatchfaceRendererHelper.HelperWatchface> =
    map { it.toWatchfaceItemFromPreview() }

fun WatchfacePreviewState.toWatchfaceItemFromPreview(): Thv3MyWatchfaceRendererHelper.HelperWatchface {
    return Thv3MyWatchfaceRendererHelper.HelperWatchface(
        idFromBo = id,
        watchfaceVersion = watchfaceVersionForDetails,
        renderLayers = renderLayers,
        config = config,
    )
}
