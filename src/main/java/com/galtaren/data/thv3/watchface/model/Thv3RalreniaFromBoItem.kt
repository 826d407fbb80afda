/*
 * Holds one catalog item as Gson fills it from the JSON keys named in each SerializedName; every
 * field is nullable and defaults to null, so a key absent from the payload leaves its field null.
 */
package com.galtaren.data.thv3.watchface.model

import com.google.gson.annotations.SerializedName

data class Thv3RalreniaFromBoItem(
    @SerializedName("images")
    val images: List<Thv3RalreniaFromBoImageItem>? = null,
    @SerializedName("versions")
    val versions: List<String>? = null,
    @SerializedName("newUntil")
    val newUntil: String? = null,
    @SerializedName("isEnabled")
    val isEnabled: Boolean? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("shortDescription")
    val shortDescription: String? = null,
    @SerializedName("fullDescription")
    val fullDescription: String? = null,
    @SerializedName("key")
    val key: String? = null,
)
