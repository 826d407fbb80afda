/*
 * One displayable device entry with an image resource, name, type and optional URL text.
 */
package com.galtaren.android.explore

import app.swipe.UiText

data class ExploreDeviceItem(
    val id: Int,
    val imageResId: Int,
    val itemName: UiText,
    val itemType: ExploreDeviceType,
    val itemUrl: UiText? = null
)
