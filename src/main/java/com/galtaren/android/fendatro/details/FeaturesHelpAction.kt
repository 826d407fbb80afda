/*
 * Fills the shared help sheet state with the features help title and description resources; each
 * call stores a new InformationBottomSheetData and replaces any earlier content.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.MutableState
import com.galtaren.android.R
import app.swipe.UiText

internal class FeaturesHelpAction(private val sheetState: MutableState<InformationBottomSheetData?>) : () -> Unit {
    override fun invoke() {
        sheetState.value =
            InformationBottomSheetData(UiText.Resource(R.string.p15_home_features_help_title),
                UiText.Resource(R.string.p15_home_features_help_description))
    }
}
