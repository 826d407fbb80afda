/*
 * Builds a help-content tutorial from a stored tutorial row, reusing the same section mapping as
 * FAQs.
 */
package app.data.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import database.entity.TutorialDBEntity

class TutorialEntityMapper(private val sectionDBEntityMapper: SectionEntityMapper) {

    @Throws(DataMappingException::class)
    fun mapTutorial(tutorialDBEntity: TutorialDBEntity): help.content.TutorialEntity {
        // Section failures are skipped inside mapSections, so only a failure of the tutorial
        // itself throws.
        return try {
            help.content.TutorialEntity(
                id = tutorialDBEntity.id,
                sectionList = sectionDBEntityMapper.mapSections(tutorialDBEntity.sectionList)
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
