package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.DocumentRemoteEntity
import help.content.DocumentEntity

class DocumentMapper(private val mediaRemoteEntityMapper: MediaMapper) {

    fun toDocumentList(documentRemoteEntityList: List<DocumentRemoteEntity>): List<DocumentEntity> {
        // Example: for three inputs where the second throws, the result holds the first and third
        // in their original order; an empty input gives an empty list.
        return documentRemoteEntityList.map {
            try {
                toDocument(it)
            } catch (e: DataMappingException) {
                null
            }
        }.filterNotNull()
    }

    fun toDocument(documentRemoteEntity: DocumentRemoteEntity): DocumentEntity {
        return try {
            DocumentEntity(
                documentRemoteEntity.id,
                documentRemoteEntity.name,
                mediaRemoteEntityMapper.toMedia(documentRemoteEntity.media)
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
