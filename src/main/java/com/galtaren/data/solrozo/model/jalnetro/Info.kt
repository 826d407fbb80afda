/*
 * Holds an id and a URL string; both have defaults, so Info() needs no arguments.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep

@Keep
data class Info(
    val id: Int=0,
    val url: String="",
)
