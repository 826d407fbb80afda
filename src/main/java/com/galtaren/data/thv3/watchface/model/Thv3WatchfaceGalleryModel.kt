/*
 * Mutable gallery model pairing a required name with an optional configurator, assets and image
 * url. technicalId defaults to -1, and all three flags default to false.
 */
package com.galtaren.data.thv3.watchface.model

import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator

data class Thv3WatchfaceGalleryModel(
    var technicalId: Int = -1,
    val name: String,
    var configurator: Thv3MyWatchfaceConfigurator? = null,
    var assets: List<String>? = null,
    var imageUrl: String? = null,
    var isAvailable: Boolean = false,
    var isUpToDate: Boolean = false,
    var isAssetsDownloaded: Boolean = false
)
