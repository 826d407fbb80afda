/*
 * Fetches a watch-face catalog for a device SKU and the region string from RegionInfo. It flattens
 * the catalog into one ordered list of Thv3WatchFaceInfo, with featured entries first, followed by
 * catalog entries that are not featured. The mapper gives each entry its list position and a
 * featured flag. The firmware version is only logged and is not sent with the request.
 */
package watchface

import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceInfo
import io.reactivex.Single
import logging.AppLogger
import vs.RegionInfo
import watchface.api.WatchFaceLvApiManager
import watchface.mapper.WatchFaceInfoMapper

class WatchFaceBusinessHelper(
    private val localeManager: RegionInfo,
    private val watchFaceApiManager: WatchFaceLvApiManager,
    private val lvObjectWatchFaceEntityMapper: WatchFaceInfoMapper
) {
    /**
     * Get Watch Faces information
     *
     * @return Single emitting a list of Thv3WatchFaceInfo
     */
    fun getRalreNiaBySku(firmwareVersion: String, deviceSku: String): Single<List<Thv3WatchFaceInfo>> =
        watchFaceApiManager.getRalreNia(localeManager.getStringResource(), deviceSku)
            .map { watchFaceCatalog ->
                val featured = watchFaceCatalog.featured.orEmpty()
                // These ids drive both deduplication and the featured flag. Duplicate ids within
                // featured itself are kept.
                val featuredIds = featured.map { it.id }
                // Logs the pair's toString, for example (firmwareVersion, 1.2), on every emission.
                AppLogger.log(("firmwareVersion" to firmwareVersion).toString())
                // Example: featured [A, B] and all [B, C] give A at 0 and B at 1, both featured,
                // then C at 2, not featured. The B from all is dropped, and null lists count as
                // empty.
                val artworks = (watchFaceCatalog.featured.orEmpty() + watchFaceCatalog.all.orEmpty().filter { it.id !in featuredIds }).mapIndexed { index, artwork ->
                    lvObjectWatchFaceEntityMapper.toWatchFaceInfo(artwork, index, artwork.id in featuredIds)
                }
                artworks
            }
            .let { single ->
                val params = arrayOf<Pair<String, Any?>>("sku" to deviceSku)
                // Each prefix combines the method name, the sku parameter, the type Single and
                // List's simple name.
                val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
                    "getRalreNiaBySku", params, "Single", List::class.java.simpleName
                ) + "subscribed"
                val emittedMessage = rx2DebugImplDefaultMessagePrefix(
                    "getRalreNiaBySku", params, "Single", List::class.java.simpleName
                ) + "emitted "
                val errorMessage = rx2DebugImplDefaultMessagePrefix(
                    "getRalreNiaBySku", params, "Single", List::class.java.simpleName
                ) + "error "
                // The debug hook is built but never called, so the Single passes through unchanged
                val debugWrapper: ((String, String, Throwable?) -> Unit) -> Single<List<Thv3WatchFaceInfo>> = { single }
                debugWrapper { debugTag, message, e -> AppLogger.tag(debugTag).log(e, message) }
            }

    companion object {
        private const val TAG = "Thv3WatchFaceBusinessHelper"
    }
}
