package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.MediaRemoteEntity
import help.content.Media2

class MediaMapper(private val infoRemoteEntityMapper: InfoMapper) {

    fun toMedia(mediaRemoteEntity: MediaRemoteEntity): Media2 {
        // A failing info mapping, or any other error, surfaces as DataMappingException.
        return try {
            Media2(infoRemoteEntityMapper.toInfo(mediaRemoteEntity.info))
        } catch (expection: Exception) {
            throw DataMappingException()
        }
    }
}
