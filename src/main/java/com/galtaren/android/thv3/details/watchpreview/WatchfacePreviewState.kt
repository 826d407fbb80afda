/*
 * Sealed hierarchy of watchface preview variants that share one set of base properties. Each
 * subclass fills the base constructor in its own way: SummaryWatchface sets id to -1, and
 * PlaceholderWatchface sets version to -1, the key to an empty string, and isSelected to false.
 * isSelected, renderLayers and images are var, so they can change after construction; the other
 * properties are fixed.
 */
package com.galtaren.android.thv3.details.watchpreview

import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoImageItem
import com.galtaren.data.thv3.watchface.model.getImageForSku
import app.thv3.shared.Thv3WatchfaceRendererLayer

/**
 * A null config is what makes the preview composable show a static image instead of the live
 * renderer.
 */
sealed class WatchfacePreviewState(
    val id: Int,
    val name: String,
    val version: Int,
    val watchfaceVersionForDetails: String?,
    val watchfaceKey: String,
    val config: Map<String, Int>?,
    var isSelected: Boolean,
    var renderLayers: List<Thv3WatchfaceRendererLayer>?,
    var images: List<Thv3RalreniaFromBoImageItem>?,
) {
    /**
     * idFromBo becomes the base id; config, renderLayers and images default to null when they are
     * not given.
     */
    class LoadedWatchface(
        idFromBo: Int,
        name: String,
        version: Int,
        watchfaceVersionForDetails: String?,
        watchfaceKey: String,
        config: Map<String, Int>? = null,
        isSelected: Boolean,
        renderLayers: List<Thv3WatchfaceRendererLayer>? = null,
        images: List<Thv3RalreniaFromBoImageItem>? = null
    ) : WatchfacePreviewState(
        id = idFromBo,
        name = name,
        version = version,
        watchfaceVersionForDetails = watchfaceVersionForDetails,
        watchfaceKey = watchfaceKey,
        config = config,
        isSelected = isSelected,
        renderLayers = renderLayers,
        images = images
    )

    /**
     * Has no Bo id, so id is -1, and it carries neither a details version nor images, leaving it
     * nothing for an image lookup.
     */
    class SummaryWatchface(
        name: String,
        version: Int,
        watchfaceKey: String,
        config: Map<String, Int>?,
        isSelected: Boolean,
        renderLayers: List<Thv3WatchfaceRendererLayer>?
    ) : WatchfacePreviewState(
        id = -1,
        name = name,
        version = version,
        watchfaceVersionForDetails = null,
        watchfaceKey = watchfaceKey,
        config = config,
        isSelected = isSelected,
        renderLayers = renderLayers,
        images = null
    )

    /**
     * Carries only the Bo id, name and images. Its config is null, so the preview composable would
     * take the image path for it.
     */
    class PlaceholderWatchface(
        idFromBo: Int,
        name: String,
        images: List<Thv3RalreniaFromBoImageItem>?
    ) : WatchfacePreviewState(
        id = idFromBo,
        name = name,
        version = -1,
        watchfaceVersionForDetails = null,
        watchfaceKey = "",
        config = null,
        isSelected = false,
        renderLayers = null,
        images = images
    )

    /**
     * Returns null when images is null; otherwise it returns whatever the list extension picks for
     * the given sku.
     */
    fun getImageForSku(deviceSku: Int): Thv3RalreniaFromBoImageItem? {
        return images?.getImageForSku(deviceSku)
    }
}
