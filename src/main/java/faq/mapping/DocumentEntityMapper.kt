/*
 * Turns help documents into two parallel lists: database records and domain model documents. Each
 * keeps the document's id, name, and media info id and URL. A document whose conversion throws is
 * dropped rather than failing the whole list.
 */
package faq.mapping

import com.galtaren.data.solrozo.model.jalnetro.Document
import com.galtaren.data.solrozo.model.jalnetro.Info
import com.galtaren.data.solrozo.model.jalnetro.Media
import database.entity.DocumentDBEntity
import database.entity.InfoDBEntity
import database.entity.MediaItem
import help.content.DocumentEntity

/**
 * Maps documents to their stored form and to the model. A document that fails to map is left out.
 */
class DocumentEntityMapper {

    fun toDocumentItems(documentEntityList: List<DocumentEntity>): List<DocumentDBEntity> =
        documentEntityList.mapNotNull {
            // An exception while copying skips only this document, so three inputs with one
            // failing give two outputs, and an empty input gives an empty list.
            try {
                DocumentDBEntity(it.id, it.name, MediaItem(InfoDBEntity(it.media.info.id, it.media.info.url)))
            } catch (e: Exception) {
                null
            }
        }

    fun toDocuments(documentEntityList: List<DocumentEntity>): List<Document> =
        documentEntityList.mapNotNull {
            try {
                Document(it.id, it.name, Media(Info(it.media.info.id, it.media.info.url)))
            } catch (e: Exception) {
                null
            }
        }
}
