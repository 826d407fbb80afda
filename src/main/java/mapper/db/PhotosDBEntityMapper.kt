/*
 * Converts photo data between the domain Photos model and the PhotosDBEntity storage model,
 * copying picture and thumbnail in each direction; any exception while building becomes a
 * DataMappingException.
 */
package mapper.db

import app.entity.PhotosDBEntity
import app.user.Photos
import com.galtaren.android.arch.domain.exception.DataMappingException

class PhotosDBEntityMapper {

  fun toDBEntity(photos: Photos): PhotosDBEntity = try {
    PhotosDBEntity(
      picture = photos.picture,
      thumbnail = photos.thumbnail
    )
  } catch (e: Exception) {
    throw DataMappingException()
  }

  fun toEntity(photosDBEntity: PhotosDBEntity): Photos = try {
    Photos(
      picture = photosDBEntity.picture,
      thumbnail = photosDBEntity.thumbnail
    )
  } catch (e: Exception) {
    throw DataMappingException()
  }
}
