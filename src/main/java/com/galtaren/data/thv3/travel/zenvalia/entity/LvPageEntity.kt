package com.galtaren.data.thv3.travel.zenvalia.entity

import androidx.annotation.Keep
import zd.c_2

/**
 * The counts are nullable and default to 0. items has no default and may be null.
 */
@Keep
class LvPageEntity<T>(
    @c_2("totalItems") val totalItems: Int? = 0,
    @c_2("count") val count: Int? = 0,
    @c_2("start") val start: Int? = 0,
    @c_2("items") val items: List<T>?,
)
