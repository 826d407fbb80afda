/*
 * Converts a watch-face entity into Thv3WatchFaceInfo. The list position and featured flag come
 * from the caller, and it fails with UnknownException when a required field is missing.
 */
package watchface.mapper

import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceInfo
import app.watchface.model.LvObjectWatchFaceEntity
import app.error2.UnknownException

class WatchFaceInfoMapper {
    fun toWatchFaceInfo(
        lvObjectWatchFaceEntity: LvObjectWatchFaceEntity,
        order: Int,
        isFeatured: Boolean,
    ): Thv3WatchFaceInfo {
        try {
            // A missing id becomes -1 instead of an error.
            val id = lvObjectWatchFaceEntity.id ?: -1
            val order = order.toLong()
            // A missing key or name throws here, and the catch below swaps that for
            // UnknownException, so callers cannot tell which field was absent.
            val watchFaceId = lvObjectWatchFaceEntity.key ?: throw NoSuchFieldException("watchFaceId")
            val name = lvObjectWatchFaceEntity.name ?: throw NoSuchFieldException("name")
            val image = lvObjectWatchFaceEntity.imageUrl
            val description = lvObjectWatchFaceEntity.fullDescription
            return Thv3WatchFaceInfo(watchFaceId, id, name, order, isFeatured, image, description)

        } catch (e: Exception) {
            throw UnknownException()
        }
    }


}
