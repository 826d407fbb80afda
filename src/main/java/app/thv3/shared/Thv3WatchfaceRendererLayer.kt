/*
 * Holds one layer of a watchface preview: its layer id, the image to draw, and the transformation
 * type and parameters to apply. addTransformation appends in place. copy() is shallow, so copies
 * share the same parameter list.
 */
package app.thv3.shared

import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator

data class Thv3WatchfaceRendererLayer(
    val layerId: Int,
    val imageToShow: String,
    val transformationsType: Thv3MyWatchfaceConfigurator.PreviewType,
    val transformationsToApply: MutableList<Thv3MyWatchfaceConfigurator.PreviewParameter>
) {
    fun addTransformation(newTransformationToApply: Thv3MyWatchfaceConfigurator.PreviewParameter) {
        transformationsToApply.add(newTransformationToApply)
    }

    override fun toString(): String {
        return "Thv3MyWatchfaceConfiguratorRendererLayer(" +
                "layerId=$layerId, " +
                "imageToShow=$imageToShow, " +
                "transformationsType=$transformationsType, " +
                "transformationsToApply=$transformationsToApply)"
    }
}
