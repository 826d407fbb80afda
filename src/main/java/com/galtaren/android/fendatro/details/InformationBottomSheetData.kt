/*
 * Immutable pair of title and description UiText values, compared by value.
 */
package com.galtaren.android.fendatro.details

import app.swipe.UiText

internal data class InformationBottomSheetData(
    val title: UiText, val description: UiText
)
