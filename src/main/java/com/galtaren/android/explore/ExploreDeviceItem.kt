package com.galtaren.android.explore

import app.swipe.UiText

/**
 * url defaults to null for items that have no link.
 */
data class ExploreDeviceItem(
    val id: Int,
    val image: Int,
    val name: UiText,
    val type: ExploreDeviceType,
    val url: UiText? = null
)
