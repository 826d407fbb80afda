/*
 * Converts stored document rows into help-content documents, delegating media to
 * MediaEntityMapper, which in turn maps the info. A failure anywhere in that chain fails the
 * single document.
 */
package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import database.entity.DocumentDBEntity

class DocumentEntityMapper(private val mediaDBEntityMapper: MediaEntityMapper) {

    fun mapDocuments(documentDBEntityList: List<DocumentDBEntity>): List<help.content.DocumentEntity> {
        // A document that cannot be mapped is dropped, so the list may come back shorter than the
        // input.
        return documentDBEntityList.mapNotNull {
            try {
                mapDocument(it)
            } catch (e: DataMappingException) {
                null
            }
        }
    }

    @Throws(DataMappingException::class)
    fun mapDocument(documentDBEntity: DocumentDBEntity): help.content.DocumentEntity {
        // Any exception, including one from media mapping, is rethrown as a new
        // DataMappingException.
        return try {
            help.content.DocumentEntity(
                id = documentDBEntity.id,
                name = documentDBEntity.name,
                media = mediaDBEntityMapper.mapMedia(documentDBEntity.media)
            )
        } catch (e: java.lang.Exception) {
            throw DataMappingException()
        }
    }
}
