/*
 * Converts one tutorial into its database record or its domain model, passing its sections to the
 * shared section mapper. That mapper already drops sections that fail to map.
 */
package faq.mapping

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.solrozo.model.jalnetro.Tutorial
import database.entity.TutorialDBEntity
import help.content.TutorialEntity

/**
 * Maps a tutorial to its stored form and to the model; any failure becomes DataMappingException.
 */
class TutorialEntityMapper(private val sectionEntityMapper: SectionEntityMapper) {

    @Throws(DataMappingException::class)
    fun toTutorialItem(tutorialEntity: TutorialEntity): TutorialDBEntity = try {
        TutorialDBEntity(tutorialEntity.id, sectionEntityMapper.toSectionItems(tutorialEntity.sectionList))
    } catch (e: Exception) {
        // Any failure that reaches this catch ends the whole conversion, and the caller gets a
        // DataMappingException with no cause attached.
        throw DataMappingException()
    }

    @Throws(DataMappingException::class)
    fun toTutorial(tutorialEntity: TutorialEntity): Tutorial = try {
        Tutorial(tutorialEntity.id, sectionEntityMapper.toSections(tutorialEntity.sectionList))
    } catch (e: Exception) {
        throw DataMappingException()
    }
}
