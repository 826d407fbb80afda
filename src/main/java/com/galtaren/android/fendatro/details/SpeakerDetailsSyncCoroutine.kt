package com.galtaren.android.fendatro.details

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

// Shows the sheet while help content is set, hides it otherwise.
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun speakerDetailsSync(
    settings: ModalBottomSheetState,
    sheetState: MutableState<InformationBottomSheetData?>,
) {
    // Any non-null content takes this branch; the content itself is never inspected.
    if (sheetState.value != null) {
        settings.show()
    } else {
        settings.hide()
    }
}
