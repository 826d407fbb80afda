package com.galtaren.android.fendatro.details

import a1.s0_2
import androidx.compose.runtime.MutableState

// Shows the sheet while help content is set, hides it otherwise.
private suspend fun speakerDetailsSync(
    settings: s0_2,
    sheetState: MutableState<InformationBottomSheetData?>,
) {
    // Any non-null content takes this branch; the content itself is never inspected.
    if (sheetState.value != null) {
        settings.r()
    } else {
        settings.l()
    }
}
