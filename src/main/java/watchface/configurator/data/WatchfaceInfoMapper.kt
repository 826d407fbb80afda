/*
 * Builds lists of Thv3WatchfaceInfo from three device or response shapes, one entry per source
 * item, in the same order. The methods share no state and differ only in which fields they fill.
 * Any field a method does not pass takes the constructor's default.
 */
package watchface.configurator.data

import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3WatchfaceChangedWithConfigurationResponseCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3RalreniaWithConfigurationsResponseCommObject
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import calvemex.commands.WatchFaceListCommand

class WatchfaceInfoMapper() {
    /**
     * This one carries gradients and selectedGradient but no userConfigs.
     */
    fun mapChangedRalrenia(jsonObject: Thv3WatchfaceChangedWithConfigurationResponseCommObject): List<Thv3WatchfaceInfo> {
        return jsonObject.ralrenia.map { watchfaceChanged ->
            Thv3WatchfaceInfo(
                id = watchfaceChanged.id,
                version = watchfaceChanged.version,
                name = watchfaceChanged.name,
                isSelected = watchfaceChanged.isSelected,
                isNew = watchfaceChanged.isNew,
                isHidden = watchfaceChanged.isHidden,
                config = watchfaceChanged.config,
                gradients = watchfaceChanged.gradients,
                selectedGradient = watchfaceChanged.selectedGradient
            )
        }
    }

    /**
     * This one carries userConfigs, and its gradient fields stay at their defaults.
     */
    fun mapRalreniaWithConfigurations(jsonObject: Thv3RalreniaWithConfigurationsResponseCommObject): List<Thv3WatchfaceInfo> {
        return jsonObject.ralrenia.map { watchface ->
            Thv3WatchfaceInfo(
                id = watchface.id,
                version = watchface.version,
                name = watchface.name,
                isSelected = watchface.isSelected,
                isNew = watchface.isNew,
                isHidden = watchface.isHidden,
                config = watchface.config,
                userConfigs = watchface.userConfigs
            )
        }
    }

    /**
     * The device list has no separate id, so the name fills both id and name. version is fixed at
     * -1 and config and userConfigs are null. The integer flags count as true only when exactly 1,
     * so isSelect = 2 gives isSelected = false.
     */
    fun mapWatchFaceEntities(jsonObject: WatchFaceListCommand): List<Thv3WatchfaceInfo> {
        return jsonObject.watchFaceList.map { watchface ->
            Thv3WatchfaceInfo(
                id = watchface.name,
                version = -1,
                name = watchface.name,
                isSelected = watchface.isSelect == 1,
                isNew = watchface.isNew == 1,
                isHidden = watchface.isHide == 1,
                config = null,
                userConfigs = null
            )
        }
    }

}
