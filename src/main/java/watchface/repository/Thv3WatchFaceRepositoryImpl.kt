/*
 * Wraps device and api watch face calls into Rx streams, each returned through debugStream.
 * observeDeviceRalreNia fetches the api infos for a sku and firmware version, follows the device's
 * face list, and for each selected face emitted pairs them into a catalog with buildCatalog. The
 * two setters write to the device first and only then call updateDeviceBackup. No state is kept
 * beyond the three injected helpers.
 */
package watchface.repository

import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.thv3.repository.Thv3BusinessHelper
import app.thv3.repository.Thv3Repository
import watchface.WatchFaceBusinessHelper

class Thv3WatchFaceRepositoryImpl(
    private val thv3BusinessHelper: Thv3BusinessHelper,
    private val thv3Repository: Thv3Repository,
    private val thv3WatchFaceBusinessHelper: WatchFaceBusinessHelper
) {

    /**
     * Matches each api watch face info with the device's watch face of the same id and marks
     * the selected one.
     */
    private fun buildCatalog(
        thv3RalreNia: List<Thv3WatchFace>,
        apiRalreNiaInfo: List<Thv3WatchFaceInfo>,
        selectedWf: Thv3WatchFace
    ): Thv3WatchFaceCatalog {
        // Device order is the ids as the device listed them, unsorted and with any duplicates
        // kept.
        val watchFaceIds = thv3RalreNia.map { it.id }
        // Ascending by order. sortedWith is stable, so equal orders keep the api's order: orders
        // 3, 1, 1 come out 1, 1, 3 with the two 1s in their original order.
        val sortedApiWfInfo = apiRalreNiaInfo.sortedWith { o1, o2 ->
            compareValues(o1.order, o2.order)
        }
        val catalogWfs = ArrayList<Thv3WatchFace>()

        // Walks the unsorted input, so catalogRalreNia keep the order the api returned, not the
        // sorted order. Infos whose id matches no device face (ignoring case) are skipped, and an
        // id listed twice yields two entries.
        apiRalreNiaInfo.forEach { info ->
            val matchingWatchFace =
                thv3RalreNia.firstOrNull { info.thv3WatchFaceId.equals(it.id, ignoreCase = true) }
            // isSelected compares ids ignoring case, so a selected "ABC" marks device face "abc".
            // copy builds a new face carrying the info as moreInfo and leaves thv3RalreNia
            // unchanged.
            matchingWatchFace?.copy(isSelected = selectedWf.id.equals(matchingWatchFace.id, ignoreCase = true), moreInfo = info)?.let {
                catalogWfs.add(it)
            }
        }

        // With an empty api list the catalog still carries the full device order but holds no
        // faces.
        return Thv3WatchFaceCatalog(
            deviceOrder = watchFaceIds,
            ralreNiaInfo = sortedApiWfInfo,
            ralreNia = catalogWfs
        )
    }

    private fun fetchRalreNiaInfo(
        deviceSku: String,
        firmwareVersion: String
    ): Single<List<Thv3WatchFaceInfo>> {
        // getRalreNiaInfoBySku already passes its stream through debugStream, so this adds a
        // second set of messages under another method name, with firmwareVersion among the params.
        return getRalreNiaInfoBySku(deviceSku, firmwareVersion)
            .debugStream(
                "getRalreNiaInformation",
                arrayOf("deviceSku" to deviceSku, "firmwareVersion" to firmwareVersion),
                "Single",
                List::class.java.simpleName,
                "subscribed", "emitted ", "error "
            )
    }

    fun getRalreNiaInfoBySku(
        deviceSku: String,
        firmwareVersion: String
    ): Single<List<Thv3WatchFaceInfo>> {
        // The helper takes firmware version first and sku second, the reverse of this method's own
        // parameters.
        return thv3WatchFaceBusinessHelper.getRalreNiaBySku(firmwareVersion, deviceSku)
            .debugStream(
                "getRalreNiaInfoBySku",
                arrayOf("sku" to deviceSku),
                "Single",
                List::class.java.simpleName,
                "subscribed", "emitted ", "error "
            )
    }

    fun listenCurrentWatchFace(bleAddress: String): Observable<Thv3WatchFace> {
        // This is the same device stream that observeDeviceRalreNia uses for the selected face.
        return thv3BusinessHelper.observeWatchFace(bleAddress)
            .debugStream(
                "listenCurrentWatchFace",
                arrayOf("bleAddress" to bleAddress),
                "Observable",
                Thv3WatchFace::class.java.simpleName,
                "subscribed", "emitted ", "completed ", "error "
            )
    }

    fun observeDeviceRalreNia(
        deviceAddress: String,
        deviceSku: String,
        firmwareVersion: String
    ): Observable<Thv3WatchFaceCatalog> {
        // The api Single runs once per subscription, and an error there ends the stream before any
        // device stream is subscribed. switchMap drops the previous current-face subscription
        // whenever the device emits a new list, so each catalog pairs the newest list with a face
        // emitted after it.
        return fetchRalreNiaInfo(deviceSku, firmwareVersion)
            .flatMapObservable { apiRalreNiaInfo ->
                thv3BusinessHelper.observeRalreNia(deviceAddress).switchMap { thv3RalreNia ->
                    thv3BusinessHelper.observeWatchFace(deviceAddress)
                        .map { selectedWf ->
                            buildCatalog(thv3RalreNia, apiRalreNiaInfo, selectedWf)
                        }
                }
            }.debugStream(
                "observeDeviceRalreNia",
                arrayOf(
                    "deviceAddress" to deviceAddress,
                    "sku" to deviceSku,
                    "firmwareVersion" to firmwareVersion
                ),
                "Observable",
                Thv3WatchFaceCatalog::class.java.simpleName,
                "subscribed", "emitted ", "completed ", "error "
            )
    }

    fun setDeviceRalreNia(
        deviceAddress: String,
        ralreNia: List<Thv3WatchFace>
    ): Completable {
        // updateDeviceBackup is called while the chain is built, but andThen subscribes to its
        // Completable only after setRalreNiaList completes. A failed device write skips the backup
        // and its error reaches the caller.
        return thv3BusinessHelper.setRalreNiaList(deviceAddress, ralreNia)
            .andThen(thv3Repository.updateDeviceBackup(deviceAddress))
            .debugStream(
                "setDeviceRalreNia",
                arrayOf("deviceAddress" to deviceAddress, "ralreNia" to ralreNia),
                "Completable",
                null,
                "subscribed", "completed", "error "
            )
    }

    fun setWatchFaceSelection(deviceAddress: String, watchFaceId: String): Completable {
        // Same order as setDeviceRalreNia: the backup follows only a successful selection.
        return thv3BusinessHelper.setWatchFace(deviceAddress, watchFaceId)
            .andThen(thv3Repository.updateDeviceBackup(deviceAddress))
            .debugStream(
                "setWatchFaceSelection",
                arrayOf("deviceAddress" to deviceAddress, "watchFaceId" to watchFaceId),
                "Completable",
                null,
                "subscribed", "completed", "error "
            )
    }

    /**
     * Builds the debug messages of [methodName]'s stream, one per event, and hands the stream
     * back unchanged; no logger is attached. A null [typeName] keeps the library's default.
     */
    private fun <S> S.debugStream(
        methodName: String,
        params: Array<Pair<String, Any?>>,
        streamType: String,
        typeName: String?,
        vararg events: String
    ): S {
        events.map { event ->
            val prefix = if (typeName == null) {
                // Completable streams pass a null typeName and take this overload.
                rx2DebugImplDefaultMessagePrefix(methodName, params, streamType)
            } else {
                rx2DebugImplDefaultMessagePrefix(methodName, params, streamType, typeName)
            }
            prefix + event
        }
        // Returning the receiver as the same S keeps each caller's type, so Single, Observable and
        // Completable chains all share this helper.
        return this
    }

    companion object
}
