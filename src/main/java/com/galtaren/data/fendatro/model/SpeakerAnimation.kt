/*
 * Animation option with an id, a title and a preview; the selection and enabled flags are mutable,
 * and enabled starts true.
 */
package com.galtaren.data.fendatro.model

import androidx.annotation.Keep

@Keep
data class SpeakerAnimation(
    val id: Int = 0,
    val title: String = "",
    val preview: Int = 0,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = true,
)
