/*
 * Data holder for one model: name, icon and image URLs, optional FAQ and tutorial, documents and
 * translation key.
 */
package app.iot

import help.content.DocumentEntity
import help.content.FaqEntity
import help.content.TutorialEntity

data class SolroZoModelEntity(
    val id: Int,
    val name: String,
    val iconUrl: String,
    val imageUrl: String,
    val faq: FaqEntity?,
    val tutorial: TutorialEntity?,
    val document: List<DocumentEntity>,
    val translationKey: String
)
