/*
 * Has the same shape as Faq: an id plus a list of Section entries.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep

@Keep
data class Tutorial(
    val id : Int,
    val sectionList : List<Section>
)
