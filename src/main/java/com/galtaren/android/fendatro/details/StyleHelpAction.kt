/*
 * Sets the shared help sheet state to the style help title and a body joined from three parts: the
 * style description, a newline, then one further resource string.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.MutableState
import com.galtaren.android.R
import app.swipe.UiText

internal class StyleHelpAction(private val sheetState: MutableState<InformationBottomSheetData?>) : () -> Unit {
    override fun invoke() {
        sheetState.value =
            InformationBottomSheetData(UiText.Resource(R.string.p15_home_style_help_title),
                UiText.Multi(listOf<UiText>(
                    UiText.Resource(R.string.p15_home_style_help_description),
                    UiText.Simple("\n"),
                    UiText.Resource(R.string.watch_spotify_animation_notthisone)
                )))
    }
}
