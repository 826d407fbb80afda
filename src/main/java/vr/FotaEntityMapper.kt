package vr

import app.exception2.SessionExpiredException

class FotaEntityMapper{

    @Throws(SessionExpiredException::class)
    fun toLvEntity(thv3FotaEntity: Thv3FotaEntity): LvFotaEntity{
        return try {
            LvFotaEntity(
                componentVersion = thv3FotaEntity.componentVersion,
                locale = thv3FotaEntity.locale
            )
        }catch (e: Exception){
            // Any failure while building the entity reaches callers as SessionExpiredException,
            // without the original exception attached as cause.
            throw SessionExpiredException()
        }
    }

}
