/*
 * Copies the component version and locale from a watch info object into an LvFotaEntity.
 */
package vr

import app.exception2.SessionExpiredException
import fota.Thv3WatchInfo

class FotaEntityMapper{

    @Throws(SessionExpiredException::class)
    fun toLvEntity(thv3FotaEntity: Thv3WatchInfo): LvFotaEntity{
        return try {
            LvFotaEntity(
                componentVersion = thv3FotaEntity.componentVersion,
                locale = thv3FotaEntity.locale
            )
        }catch (e: Exception){
            // Any exception raised while the fields are copied becomes a SessionExpiredException,
            // and the original exception is not passed on.
            throw SessionExpiredException()
        }
    }

}
