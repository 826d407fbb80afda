/*
 * Gradient option with a required id and title and a mutable selection flag that starts false.
 */
package com.galtaren.data.fendatro.model

import androidx.annotation.Keep

@Keep
data class SpeakerGradient (
    val id: Int,
    val title : String,
    var isSelected: Boolean = false
)
