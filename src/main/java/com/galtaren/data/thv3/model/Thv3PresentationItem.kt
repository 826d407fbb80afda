/*
 * Image, title and subtitle all have defaults, so it can be built without arguments.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
data class Thv3PresentationItem(
    val img: Int = 0,
    val title: String = "",
    val subtitle: String = ""
)
