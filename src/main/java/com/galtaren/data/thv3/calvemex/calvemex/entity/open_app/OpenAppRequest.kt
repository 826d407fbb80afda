/*
 * Gson maps this request to and from the JSON keys category, action and data. The data payload is
 * held as a raw JsonObject, not a typed class, and the constants list string values for category
 * and action.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class OpenAppRequest (
    @SerializedName("category")
    val category : String?,
    @SerializedName("action")
    val action : String?,
    @SerializedName("data")
    val data : JsonObject?) {

    companion object {
        const val CATEGORY_DIRECTIONS = "directions"
        const val CATEGORY_MAP = "map"
        const val CATEGORY_CALL = "call"
        const val CATEGORY_WATCHFACE = "watchface"

        const val PERMISSION_CALL = "permission"

        /**
         * The drive action is sent as "car", not "drive".
         */
        const val MAP_ACTION_DRIVE = "car"
        const val MAP_ACTION_WALK = "walk"
        const val MAP_ACTION_OPEN = "open"
    }
}
