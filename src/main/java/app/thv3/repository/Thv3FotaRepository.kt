/*
 * Wraps a helper's firmware-over-the-air calls for a watch and converts between the helper's
 * remote entity and the Thv3Fota model. checkUpdate asks the helper to start an update check and
 * maps each emitted entity into the model. sendUpdateNotificationToWatch converts a model back
 * into an entity and hands it to the helper's update call. The two converters mirror each other
 * field by field. The one exception is that a null newComponentVersion becomes an empty string on
 * the way in.
 */
package app.thv3.repository

import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.model.Thv3Fota
import io.reactivex.Completable
import io.reactivex.Single
import logging.AppLogger
import vr.Thv3FotaRemoteEntity

class Thv3FotaRepository(private val thv3BusinessHelper: Thv3BusinessHelper) {

    /**
     * Copies every field unchanged except newComponentVersion, where null becomes "". A remote
     * entity with a null version therefore yields a model whose version is "".
     */
    private fun toModel(remote: Thv3FotaRemoteEntity): Thv3Fota {
        return Thv3Fota(
            code = remote.code,
            campaignCreateTime = remote.campaignCreateTime,
            newComponentVersion = remote.newComponentVersion ?: "",
            token = remote.token,
            mac = remote.mac,
            sn = remote.sn
        )
    }

    /**
     * enqueueWorker is passed straight to startFota and is not read here. Errors from the helper's
     * Single pass through the map untouched, and toModel runs once per successful emission.
     */
    fun checkUpdate(bleAddress: String, serialNumber: String, enqueueWorker: Boolean): Single<Thv3Fota> {
        val single = thv3BusinessHelper.startFota(bleAddress, serialNumber, enqueueWorker)
            .map { toModel(it) }
        val args = emptyArray<Pair<String, Any?>>()
        // Each prefix is built from the method name, an empty argument list, the reactive type
        // name and the model's simple class name. The three messages then differ only in their
        // suffix.
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("checkUpdate", args, "Single", Thv3Fota::class.java.simpleName) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix("checkUpdate", args, "Single", Thv3Fota::class.java.simpleName) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix("checkUpdate", args, "Single", Thv3Fota::class.java.simpleName) + "error "
        // Debug logging is off: the wrapper hands the source back unchanged and never calls the logger
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Single<Thv3Fota> = { single }
        // The logger lambda is discarded by the wrapper, so the caller receives the mapped Single
        // itself.
        return debugWrapper { debugTag, message, e -> AppLogger.tag(debugTag).debug(e, message) }
    }

    /**
     * Reverse of toModel. An empty version string stays empty rather than turning back into null,
     * so a null version that went through toModel comes back as "".
     */
    private fun toRemoteEntity(thv3Fota: Thv3Fota): Thv3FotaRemoteEntity {
        return Thv3FotaRemoteEntity(
            code = thv3Fota.code,
            campaignCreateTime = thv3Fota.campaignCreateTime,
            newComponentVersion = thv3Fota.newComponentVersion,
            token = thv3Fota.token,
            mac = thv3Fota.mac,
            sn = thv3Fota.sn
        )
    }

    /**
     * toRemoteEntity runs when this method is called, not when the Completable is subscribed. The
     * returned Completable is whatever updateFota produced for the address.
     */
    fun sendUpdateNotificationToWatch(bleAddress: String, thv3Fota: Thv3Fota): Completable {
        val completable = thv3BusinessHelper.updateFota(bleAddress, toRemoteEntity(thv3Fota))
        val args = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix("sendUpdateNotificationToWatch", args, "Completable") + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix("sendUpdateNotificationToWatch", args, "Completable") + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix("sendUpdateNotificationToWatch", args, "Completable") + "error "
        // Debug logging is off: the wrapper hands the source back unchanged and never calls the logger
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Completable = { completable }
        return debugWrapper { debugTag, message, e -> AppLogger.tag(debugTag).debug(e, message) }
    }

    companion object
}
