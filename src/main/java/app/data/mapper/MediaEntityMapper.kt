/*
 * Wraps a stored media item's info, mapped by InfoEntityMapper, into a help-content media object.
 */
package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException

class MediaEntityMapper(private val infoDBEntityMapper: InfoEntityMapper) {

    @Throws(DataMappingException::class)
    fun mapMedia(mediaDBEntity: database.entity.MediaItem): help.content.Media {
        // An info failure is rethrown here, which in DocumentEntityMapper drops the whole
        // document.
        return try {
            help.content.Media(
                info = infoDBEntityMapper.mapInfo(mediaDBEntity.info)
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

}
