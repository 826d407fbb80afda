/*
 * Open Gson model mapping the JSON "name" key to a nullable name that subclasses inherit.
 */
package com.galtaren.data.thv3.travel.zenlenia.entity.common

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class SfeirTravelerEntity(
    @SerializedName(FIELD_NAME) val name: String? = null
) {
    companion object {
        const val FIELD_NAME = "name"
    }
}
