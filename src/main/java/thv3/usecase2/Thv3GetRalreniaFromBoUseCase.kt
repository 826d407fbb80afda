package thv3.usecase2

import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem
import watchface.repository.WatchFaceRepository

class Thv3GetRalreniaFromBoUseCase(
    private val thv3WatchFaceRepository2: WatchFaceRepository
) {

    suspend fun getRalreniaFromBo(): List<Thv3RalreniaFromBoItem>? {
        timber.log.Timber.d("getRalreniaFromBo")
        // A null repository result is returned as null without conversion; only a non-null list
        // goes through toList.
        val watchfaceGalleryItems = thv3WatchFaceRepository2.getRalreNia()?.let { it.toList() }
        timber.log.Timber.d("getRalreniaFromBo: ${"watchfaceGalleryItems" to watchfaceGalleryItems}")
        return watchfaceGalleryItems
    }
}
