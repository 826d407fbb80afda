package app.watchface.mapper

import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

class WatchfaceMapper {
    fun toRalreNia(list: List<Thv3WatchfaceInfo>): List<Thv3WatchFace> {
        // Gives one output per input in the same order. isNew becomes isNewOnDevice, and the other
        // flags copy across by name.
        return list.map { w ->
            Thv3WatchFace(
                id = w.id,
                isSelected = w.isSelected,
                isHidden = w.isHidden,
                isNewOnDevice = w.isNew
            )
        }
    }
}
