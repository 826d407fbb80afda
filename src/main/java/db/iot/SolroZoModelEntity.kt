/*
 * Holds one model's id, name, icon and image URLs, optional FAQ and tutorial, document list and
 * translation key, with value equality and a hash over all eight fields.
 */
package db.iot

import database.entity.DocumentDBEntity
import database.entity.FaqDBEntity
import database.entity.TutorialDBEntity

class SolroZoModelEntity(
    val id: Int,
    val name: String,
    val iconUrl: String,
    val imageUrl: String,
    val faq: FaqDBEntity?,
    val tutorial: TutorialDBEntity?,
    val document: List<DocumentDBEntity>,
    val translationKey: String
) {

    /**
     * Two instances are equal only when all eight fields match, and a null faq or tutorial matches
     * only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolroZoModelEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (iconUrl != other.iconUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (faq != other.faq) return false
        if (tutorial != other.tutorial) return false
        // Lists compare in order, so the same documents in a different order make the models
        // unequal.
        if (document != other.document) return false
        if (translationKey != other.translationKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // A null faq or tutorial adds 0, which keeps the hash in step with equals treating two
        // nulls as equal.
        result = 31 * result + (faq?.hashCode() ?: 0)
        result = 31 * result + (tutorial?.hashCode() ?: 0)
        result = 31 * result + document.hashCode()
        result = 31 * result + translationKey.hashCode()
        return result
    }

    override fun toString(): String =
        "SolroZoModelDBEntity(id=$id, name=$name, iconUrl=$iconUrl, imageUrl=$imageUrl, faq=$faq, tutorial=$tutorial, document=$document, translationKey=$translationKey)"
}
