package com.galtaren.data.thv3.travel.zenlenia.entity.common

import androidx.annotation.Keep
import zd.c_2

/**
 * Declared open so subclasses can extend it and inherit the name field.
 */
@Keep
open class SfeirTravelerEntity(
    @c_2(FIELD_NAME) val name: String? = null
) {
    companion object {
        const val FIELD_NAME = "name"
    }
}
