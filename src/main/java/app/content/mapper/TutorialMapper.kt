/*
 * Builds a tutorial domain entity from its id and its sections, which are mapped by SectionMapper.
 * Sections that cannot be mapped are skipped, and other failures are rethrown as
 * DataMappingException.
 */
package app.content.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import data.remote.entity.TutorialRemoteEntity
import help.content.TutorialEntity

class TutorialMapper(private val sectionRemoteEntityMapper: SectionMapper) {

    fun toTutorial(tutorialRemoteEntity: TutorialRemoteEntity): TutorialEntity {
        return try {
            TutorialEntity(
                tutorialRemoteEntity.id,
                sectionRemoteEntityMapper.toSectionList(tutorialRemoteEntity.sectionList)
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
