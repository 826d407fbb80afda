package app.watchface.mapper

import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

class WatchfaceMapper {
    fun toRalreNia(list: List<Thv3WatchfaceInfo>): List<Thv3WatchFace> {
        // Gives one output per input in the same order. isSelected becomes isActive, and the other
        // flags copy across by name.
        return list.map { w ->
            Thv3WatchFace(
                id = w.id,
                isActive = w.isSelected,
                isHidden = w.isHidden,
                isNew = w.isNew
            )
        }
    }
}
