/*
 * Copies a stored info row's id and url into a help-content info object.
 */
package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import database.entity.InfoDBEntity

class InfoEntityMapper {

    @Throws(DataMappingException::class)
    fun mapInfo(infoDBEntity: InfoDBEntity): help.content.InfoEntity {
        // Any exception raised while building the object is turned into DataMappingException.
        return try {
            help.content.InfoEntity(
                id = infoDBEntity.id,
                url = infoDBEntity.url
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
