package fota.check

import io.reactivex.Single
import vr.LvFotaEntity
import vr.Thv3FotaRemoteEntity

/**
 * The firmware update service for the watch: given what the watch reports (model, serial number,
 * firmware version, and the component version and locale as [LvFotaEntity]), answers with the
 * update campaign for that watch.
 */
interface FotaApiManager {
    fun checkDevice(
        model: String,
        serialNumber: String,
        firmwareVersion: String,
        lvFotaEntity: LvFotaEntity
    ): Single<Thv3FotaRemoteEntity>
}
