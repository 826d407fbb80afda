/*
 * Immutable record of an id and URL; both have defaults, so no arguments are needed.
 */
package database.entity

data class InfoDBEntity(
    val id: Int = 0,
    val url: String = ""
)
