/*
 * Holds seventeen nullable string fields as one immutable data class, so equality and copy cover
 * all of them, and readers must null-check each.
 */
package app.entity

data class UrlsDBEntity(
    val enterprise: String?,
    val metadata: String?,
    val partner: String?,
    val rest: String?,
    val sobjects: String?,
    val search: String?,
    val query: String?,
    val recent: String?,
    val toolingSoap: String?,
    val toolingRest: String?,
    val profile: String?,
    val feeds: String?,
    val groups: String?,
    val users: String?,
    val feedItems: String?,
    val feedElements: String?,
    val customDomain: String?
)
