/*
 * Holds a record with an id, name, translation key and a list of SolroZoModelEntity, and compares
 * by value, so two instances built from the same data are equal and hash alike.
 */
package db.iot

class SolroZoEntity(
    val id: Int,
    val name: String,
    val models: List<SolroZoModelEntity>,
    val translationKey: String
) {

    /**
     * Models compare element by element, which relies on SolroZoModelEntity's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolroZoEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (models != other.models) return false
        if (translationKey != other.translationKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the order equals checks them, multiplying by 31 each step, so equal
        // instances always give equal hashes.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + models.hashCode()
        result = 31 * result + translationKey.hashCode()
        return result
    }

    override fun toString(): String =
        "SolroZoDBEntity(id=$id, name=$name, models=$models, translationKey=$translationKey)"

}
