/*
 * Sets the shared help sheet state to the gradient help title and description resources,
 * overwriting whatever content it held before on every call.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.MutableState
import com.galtaren.android.R
import app.swipe.UiText

internal class GradientHelpAction(private val sheetState: MutableState<InformationBottomSheetData?>) : () -> Unit {
    override fun invoke() {
        sheetState.value =
            InformationBottomSheetData(UiText.Resource(R.string.p15_home_gradient_help_title),
                UiText.Resource(R.string.p15_home_gradient_help_description))
    }
}
