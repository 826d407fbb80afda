/*
 * Holds the nullable strings that Gson reads from a JSON object of named endpoint entries. Each
 * property is nullable, so a key missing from the payload leaves that property null and parsing
 * still succeeds.
 */
package app.user

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values map snake_case keys such as tooling_soap, feed_items and custom_domain
 * onto camelCase properties. Renaming a property leaves parsing unchanged, but editing an
 * annotation string changes which key is read.
 */
data class Urls(
    @SerializedName("enterprise")
    val enterprise: String?,
    @SerializedName("metadata")
    val metadata: String?,
    @SerializedName("partner")
    val partner: String?,
    @SerializedName("rest")
    val rest: String?,
    @SerializedName("sobjects")
    val sobjects: String?,
    @SerializedName("search")
    val search: String?,
    @SerializedName("query")
    val query: String?,
    @SerializedName("recent")
    val recent: String?,
    @SerializedName("tooling_soap")
    val toolingSoap: String?,
    @SerializedName("tooling_rest")
    val toolingRest: String?,
    @SerializedName("profile")
    val profile: String?,
    @SerializedName("feeds")
    val feeds: String?,
    @SerializedName("groups")
    val groups: String?,
    @SerializedName("users")
    val users: String?,
    @SerializedName("feed_items")
    val feedItems: String?,
    @SerializedName("feed_elements")
    val feedElements: String?,
    @SerializedName("custom_domain")
    val customDomain: String?
)
