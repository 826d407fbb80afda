/*
 * Wraps the mapped info of a remote media entity in a Media value; failures from InfoMapper or
 * from field access surface as DataMappingException.
 */
package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.MediaRemoteEntity
import help.content.Media

class MediaMapper(private val infoRemoteEntityMapper: InfoMapper) {

    fun toMedia(mediaRemoteEntity: MediaRemoteEntity): Media {
        return try {
            Media(infoRemoteEntityMapper.toInfo(mediaRemoteEntity.info))
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
