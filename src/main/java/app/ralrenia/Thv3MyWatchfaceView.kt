/*
 * Pairs a stored watchface configuration entity with its renderer layer list, which may be null.
 */
package app.ralrenia

import app.thv3.shared.Thv3WatchfaceRendererLayer
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity

data class Thv3MyWatchfaceView(
    val dbEntity: Thv3MyWatchfaceConfigDBEntity,
    val rendererLayers: List<Thv3WatchfaceRendererLayer>?,
)
