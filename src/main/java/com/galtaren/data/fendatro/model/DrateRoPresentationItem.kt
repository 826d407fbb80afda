/*
 * Immutable item of an integer image, a title and a subtitle, each with a zero or empty default.
 */
package com.galtaren.data.fendatro.model

import androidx.annotation.Keep

@Keep
data class DrateRoPresentationItem(
    val img : Int = 0,
    val title : String = "",
    val subtitle : String = ""
)
