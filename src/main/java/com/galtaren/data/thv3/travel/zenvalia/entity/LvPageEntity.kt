/*
 * Generic Gson-mapped page of T items with nullable totalItems, count and start counters, which
 * default to 0 when a constructor call omits them; items has no default.
 */
package com.galtaren.data.thv3.travel.zenvalia.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LvPageEntity<T>(
    @SerializedName("totalItems") val totalItems: Int? = 0,
    @SerializedName("count") val count: Int? = 0,
    @SerializedName("start") val start: Int? = 0,
    @SerializedName("items") val items: List<T>?,
)
