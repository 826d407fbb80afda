/*
 * Copies id and url from a remote info entity into an InfoEntity, turning any exception during
 * construction into DataMappingException.
 */
package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.InfoRemoteEntity
import help.content.InfoEntity

class InfoMapper {

    fun toInfo(infoRemoteEntity: InfoRemoteEntity): InfoEntity {
        return try {
            InfoEntity(infoRemoteEntity.id, infoRemoteEntity.url)
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
