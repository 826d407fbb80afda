/*
 * Gson-mapped image entry pairing an optional integer sku with a required url.
 */
package com.galtaren.data.thv3.watchface.model

import com.google.gson.annotations.SerializedName

data class Thv3RalreniaFromBoImageItem(

    @field:SerializedName("sku")
    val sku: Int? = null,
    @field:SerializedName("url")
    val url: String
)
