/*
 * Draws a transparent toolbar titled with the choose-device string, whose navigation click calls
 * the close action.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.pairing.compose.NoResultListActions
import app.style.card.transparentToolbarWithTitle
import com.galtaren.android.R

/**
 * content() reads actions only inside the click lambda, so onClose runs when the user taps, not
 * during composition.
 */
internal class ChooseDeviceButtonContent(
    private val actions: NoResultListActions
) {

    @Composable
    fun content() {
        // The bare Modifier adds no size, padding or background.
        transparentToolbarWithTitle(
            title = stringResource(id = R.string.pairing_flow_choose_device),
            modifier = Modifier,
            navigationClick = {
                actions.onClose()
            }
        )
    }
}
