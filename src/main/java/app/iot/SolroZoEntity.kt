/*
 * Plain data holder pairing a named, translatable entry with its models.
 */
package app.iot

data class SolroZoEntity(
    val id: Int,
    val name: String,
    val models: List<SolroZoModelEntity>,
    val translationKey: String
)
