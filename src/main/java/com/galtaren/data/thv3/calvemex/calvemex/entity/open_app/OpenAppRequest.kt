package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import com.google.gson.m_2
import zd.c_2

/**
 * Every field may be null, so check category and action before reading data.
 */
data class OpenAppRequest (
    @c_2("category")
    val category : String?,
    @c_2("action")
    val action : String?,
    @c_2("data")
    val data : m_2?) {

    companion object {
        const val CATEGORY_DIRECTIONS = "directions"
        const val CATEGORY_MAP = "map"
        const val CATEGORY_CALL = "call"
        const val CATEGORY_WATCHFACE = "watchface"

        const val PERMISSION_CALL = "permission"

        /**
         * Drive is sent as "car", not "drive"; compare against the constant value.
         */
        const val MAP_ACTION_DRIVE = "car"
        const val MAP_ACTION_WALK = "walk"
        const val MAP_ACTION_OPEN = "open"
    }
}
