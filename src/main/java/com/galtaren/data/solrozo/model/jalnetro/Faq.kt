/*
 * Pairs an id with a list of Section entries, each holding question-and-answer items.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep

@Keep
data class Faq(
    val id : Int,
    val sectionList : List<Section>
)
